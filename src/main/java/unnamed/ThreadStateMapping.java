/*
 * Maps each WorkerState ordinal to a switch case number from 1 to 5, so a switch on a state can
 * use these numbers as its cases.
 */
package unnamed;

public abstract class ThreadStateMapping {

    public static final int[] $SwitchMap$unnamed$WorkerState;

    static {
        // Sized by the enum's value count. Any state that is not assigned here keeps 0, which
        // matches no case.
        int[] is = new int[WorkerState.values().length];
        is[WorkerState.PARKING.ordinal()] = 1;
        is[WorkerState.BLOCKING.ordinal()] = 2;
        is[WorkerState.CPU_ACQUIRED.ordinal()] = 3;
        is[WorkerState.DORMANT.ordinal()] = 4;
        is[WorkerState.TERMINATED.ordinal()] = 5;
        $SwitchMap$unnamed$WorkerState = is;
    }
}
