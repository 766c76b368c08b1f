/*
 * A coroutine context element that reports through isActive whether it is still active.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext.Element;

public interface Interruptible extends Element {
    boolean isActive();
}
