/*
 * Lazy value that its initializer computes under a lock. A volatile sentinel check lets reads
 * after initialization skip the lock. The lock is the object itself.
 */
package unnamed;

import java.io.Serializable;

public final class SynchronizedLazy implements ValueProvider, Serializable {
    public BackPressedHandler initializer;
    public volatile Object value;
    public final Object lock;

    public SynchronizedLazy(BackPressedHandler backPressedHandler) {
        this.initializer = backPressedHandler;
        this.value = BaseEasing.UNINITIALIZED;
        this.lock = this;
    }

    @Override // unnamed.ValueProvider
    public final Object getValue() {
        Object obj;
        Object obj2 = this.value;
        // Fast path: any value other than the sentinel is already set and is returned without
        // locking.
        BaseEasing baseEasing = BaseEasing.UNINITIALIZED;
        if (obj2 != baseEasing) {
            return obj2;
        }
        synchronized (this.lock) {
            obj = this.value;
            // The value is checked again under the lock, because another thread may have finished
            // initializing between the first check and taking the lock.
            if (obj == baseEasing) {
                BackPressedHandler backPressedHandler = this.initializer;
                backPressedHandler.getClass();
                obj = backPressedHandler.invoke();
                this.value = obj;
                // Clearing the initializer lets whatever it captured be released. If invoke
                // throws, value stays the sentinel and the next call tries again.
                this.initializer = null;
            }
        }
        return obj;
    }

    public final String toString() {
        // Reading value directly means toString never triggers initialization.
        return this.value != BaseEasing.UNINITIALIZED ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
