package unnamed;

import kotlin.Function;

/**
 * Declares nothing beyond what Function already provides.
 */
public interface Resumable extends Function {
}
