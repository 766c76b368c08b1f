/*
 * Maps each CoroutineStart constant's ordinal to a case number from 1 to 4 for switch statements;
 * the array is sized by values(), so indexing by any ordinal stays in bounds.
 */
package unnamed;

import kotlinx.coroutines.CoroutineStart;

public abstract class StartModeMappings {
    public static final int[] $SwitchMap$unnamed$StartMode;

    static {
        int[] is = new int[CoroutineStart.values().length];
        is[CoroutineStart.DEFAULT.ordinal()] = 1;
        is[CoroutineStart.ATOMIC.ordinal()] = 2;
        is[CoroutineStart.UNDISPATCHED.ordinal()] = 3;
        is[CoroutineStart.LAZY.ordinal()] = 4;
        $SwitchMap$unnamed$StartMode = is;
    }
}
