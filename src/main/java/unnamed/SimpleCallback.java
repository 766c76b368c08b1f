package unnamed;

import kotlin.Function;

/**
 * Adds nothing to Function.
 */
public interface SimpleCallback extends Function {
}
