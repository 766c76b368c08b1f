package unnamed;

import kotlin.Function;

/**
 * Marker interface that adds no members to Function.
 */
public interface AnimationTarget extends Function {
}
