package unnamed;

/**
 * Adds nothing to BaseCallback.
 */
public interface SimpleCallback extends BaseCallback {
}
