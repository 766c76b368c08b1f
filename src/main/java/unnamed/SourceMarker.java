package unnamed;

/**
 * Marker interface that adds no members to ReadableSource.
 */
public interface SourceMarker extends ReadableSource {
}
