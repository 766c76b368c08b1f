/*
 * Okio Timeout that ignores deadlines and timeouts by returning itself, and never throws when
 * checked.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import okio.Timeout;

public final class NoOpTimeout extends Timeout {
    @Override
    public final Timeout deadlineNanoTime(long deadlineNanoTime) {
        return this;
    }

    @Override
    public final void throwIfReached() {
    }

    @Override
    public final Timeout timeout(long timeout, TimeUnit unit) {
        // A null unit throws NullPointerException here.
        unit.getClass();
        return this;
    }
}
