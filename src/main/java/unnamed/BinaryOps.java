/*
 * Holds five shared two-argument function objects that differ only by the kind code each was built
 * with; invoke switches on that code, so one class serves several call sites.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class BinaryOps extends Lambda implements Function2 {
    public final int kind;
    /**
     * Each constant passes arity 2 to Lambda and its own kind code from 0 to 4; an unknown code
     * falls through to the same context-combining branch as 0.
     */
    public static final BinaryOps PLUS_OP = new BinaryOps(2, 0);
    public static final BinaryOps RETURN_FIRST = new BinaryOps(2, 1);
    public static final BinaryOps RETURN_SECOND = new BinaryOps(2, 2);
    public static final BinaryOps RETURN_NULL = new BinaryOps(2, 3);
    public static final BinaryOps RETURN_CAST = new BinaryOps(2, 4);

    public BinaryOps(int i, int i2) {
        super(i);
        this.kind = i2;
    }

    @Override // unnamed.BiFunction
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // Merges the element into the context and returns the combined context; the second
                // argument is read only here and in the default branch.
                return ((CoroutineContext) first).plus((Element) second);
            case 1:
                Boolean flag = (Boolean) first;
                return flag;
            case 2:
                return first;
            case 3:
                // Only null passes through; any other first argument throws, so the only value
                // this branch can return is null.
                if (first != null) {
                    throw new ClassCastException();
                }
                return null;
            case 4:
                SlotArray slotArray = (SlotArray) first;
                return slotArray;
            default:
                return ((CoroutineContext) first).plus((Element) second);
        }
    }
}
