package unnamed;

import kotlin.Function;

/**
 * Adds no members of its own to Function.
 */
public interface ConfigurableAdapterFactory extends Function {
}
