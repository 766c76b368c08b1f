package unnamed;

public abstract class StartModeMappings {
    public static final int[] $SwitchMap$unnamed$StartMode;

    static {
        // Maps each StartMode ordinal to a switch case label from 1 to 4; any ordinal not listed
        // stays 0.
        int[] is = new int[StartMode.values().length];
        is[StartMode.DEFAULT.ordinal()] = 1;
        is[StartMode.ATOMIC.ordinal()] = 2;
        is[StartMode.UNDISPATCHED.ordinal()] = 3;
        is[StartMode.LAZY.ordinal()] = 4;
        $SwitchMap$unnamed$StartMode = is;
    }
}
