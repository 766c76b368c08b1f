/*
 * A Kotlin function type that takes four arguments and returns a result.
 */
package unnamed;

import kotlin.Function;

public interface QuadInvoker extends Function {
    Object invoke(Object first, Object second, Object third, Object fourth);
}
