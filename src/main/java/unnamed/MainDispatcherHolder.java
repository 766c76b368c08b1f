/*
 * Static setup that fixes DEFAULT_STATE at 0 and reads the kotlinx.coroutines.main.delay system
 * property to decide which dispatcher classes get touched, without keeping any of them.
 */
package unnamed;

public abstract class MainDispatcherHolder {
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
        // The values read below are not used; reading them initializes their classes.
        int flag = PlatformFlags.DEFAULT_FLAG;
        String property = null;
        try {
            // A SecurityException leaves the property null, which takes the same fallback branch
            // as a value of false.
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException unused) {
        }
        if (property != null ? !Boolean.parseBoolean(property) : true) {
            FallbackDispatcher fallback = FallbackDispatcher.INSTANCE;
        } else {
            DefaultDispatcher defaultDispatcher = DispatcherDefaults.defaultDispatcher;
            MainCoroutineDispatcher main = MainDispatcherFactory.mainInstance;
            MainCoroutineDispatcher delegate = main != null ? main.delegate : null;
            if (main == null) {
                FallbackDispatcher fallback = FallbackDispatcher.INSTANCE;
            }
        }
    }
}
