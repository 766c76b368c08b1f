/*
 * Holds two equal-length slot arrays, plain values and thread context elements, both allocated
 * empty at the given size.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

public final class SlotArray {
    public final Object[] values;
    public final ThreadContextElement[] entries;

    public SlotArray(CoroutineContext ctx, int size) {
        this.values = new Object[size];
        this.entries = new ThreadContextElement[size];
    }
}
