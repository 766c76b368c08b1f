package unnamed;

/**
 * Marker type that adds nothing to AdapterFactory.
 */
public interface BaseListProvider extends AdapterFactory {
}
