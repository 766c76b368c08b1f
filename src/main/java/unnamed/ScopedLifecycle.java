package unnamed;

/**
 * Marker interface that adds nothing beyond BaseCallback.
 */
public interface ScopedLifecycle extends BaseCallback {
}
