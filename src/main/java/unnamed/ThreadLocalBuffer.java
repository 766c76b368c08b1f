/*
 * Thread-local holder whose value for each thread comes from Utf8Old.a(), created the first time
 * that thread calls get.
 */
package unnamed;

import androidx.emoji2.text.flatbuffer.Utf8Old;

public final class ThreadLocalBuffer extends ThreadLocal {
    public final Utf8Supplier owner;

    public ThreadLocalBuffer(final Utf8Supplier owner) {
        this.owner = owner;
    }

    @Override
    public final Object initialValue() {
        this.owner.getClass();
        return Utf8Old.a();
    }
}
