package unnamed;

import kotlin.Function;

/**
 * Marker type that adds nothing to Function.
 */
public interface BaseListProvider extends Function {
}
