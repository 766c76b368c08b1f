package unnamed;

import kotlin.Function;

/**
 * Declares no members of its own and only marks a subtype of Function.
 */
public interface ExtendedAdapterFactory extends Function {
}
