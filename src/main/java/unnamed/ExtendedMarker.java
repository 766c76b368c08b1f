package unnamed;

import kotlin.Function;

/**
 * Adds no members to Function; it only marks implementing types.
 */
public interface ExtendedMarker extends Function {
}
