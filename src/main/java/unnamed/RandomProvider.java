/*
 * Gives each thread its own Random, taken from a thread-local on every call.
 */
package unnamed;

import java.util.Random;

public final class RandomProvider extends PlatformRandom {
    public final RandomThreadLocal threadRandom = new RandomThreadLocal();

    @Override
    public final Random getImpl() {
        Object threadLocal = this.threadRandom.get();
        return (Random)threadLocal;
    }
}
