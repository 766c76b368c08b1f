package unnamed;

import java.util.List;

/**
 * A List that also carries the CollectionMarker type, with no members of its own.
 */
public interface MarkedList extends List, CollectionMarker {}
