package unnamed;

import java.util.List;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * A List that also carries the KMappedMarker type, with no members of its own.
 */
public interface MarkedList extends List, KMappedMarker {}
