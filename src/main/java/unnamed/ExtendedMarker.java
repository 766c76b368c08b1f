package unnamed;

/**
 * Adds no members to AdapterFactory; it only marks implementing types.
 */
public interface ExtendedMarker extends AdapterFactory {
}
