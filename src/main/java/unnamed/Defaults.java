/*
 * Exposes the SharedScheduler and BlockingScheduler singletons as static constants, set when the
 * class loads.
 */
package unnamed;

public abstract class Defaults {
    public static final SharedScheduler SHARED = SharedScheduler.INSTANCE;
    public static final BlockingScheduler BLOCKING;

    static {
        int i = ConstantsBase.LIMIT;
        BLOCKING = BlockingScheduler.INSTANCE;
    }
}
