package unnamed;

import kotlin.Function;

/**
 * Marker interface that adds nothing beyond Function.
 */
public interface ScopedLifecycle extends Function {
}
