/*
 * Puts two byte sinks behind one Sink interface. Kind 0 wraps another Sink so that each write,
 * flush and close runs inside an AsyncTimeout enter/exit window. Any other kind copies a Buffer2's
 * segments straight to an OutputStream and checks a Timeout before each segment. The roles of
 * first and second change with kind: for kind 0 they are the AsyncTimeout and the wrapped Sink,
 * and otherwise the OutputStream and the Timeout. Checked exceptions pass through sneakyThrow
 * unchanged.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class TimeoutSink implements Sink {

    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final Timeout timeout() {
        switch (this.kind) {
            case 0:
                return (AsyncTimeout) this.first;
            default:
                return (Timeout) this.second;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "AsyncTimeout.sink(" + ((Sink) this.second) + ")";
            default:
                return "sink(" + ((OutputStream) this.first) + ")";
        }
    }

    @Override
    public final void write(Buffer2 source, long byteCount) {
        try {
            Object second = this.second;
            Object first = this.first;
            switch (this.kind) {
                case 0:
                    // byteCount must fit within source.size before any bytes move.
                    CoreUtils.checkOffsetAndCount(source.size, 0L, byteCount);
                    while (byteCount > 0) {
                        // Each pass rereads source.head; this branch never advances the buffer
                        // itself, and hands that to the wrapped sink's write.
                        BufferSegment buffer = source.head;
                        long j = 0;
                        while (true) {
                            // Gather whole segments until the chunk limit or the requested count is reached
                            if (j < 65536) {
                                // Adds whole segment lengths until the sum reaches byteCount or at
                                // least 65536. With 8192-byte segments and a count of 10000, the
                                // sum goes 8192, then 16384, and is cut to 10000. With a count of
                                // 100000, the first chunk is 65536.
                                j += buffer.limit - buffer.pos;
                                if (j < byteCount) {
                                    buffer = buffer.next;
                                    continue;
                                }
                                j = byteCount;
                            }
                            AsyncTimeout asyncTimeout = (AsyncTimeout) first;
                            asyncTimeout.enter();
                            try {
                                try {
                                    // Lets the IOException handler compile when the callee declares no checked exceptions
                                    if (false) {
                                        throw (IOException) null;
                                    }
                                    ((Sink) second).write(source, j);
                                } catch (IOException e) {
                                    // exit() returning true means the timeout fired, so the
                                    // IOException is wrapped as a timeout exception; otherwise it
                                    // is rethrown as it is.
                                    throw asyncTimeout.exit() ? asyncTimeout._access$newTimeoutException(e) : e;
                                }
                            } catch (Throwable th) {
                                // The timeout window is closed even when a non-IO throwable
                                // escapes the wrapped write.
                                asyncTimeout.exit();
                                throw th;
                            }
                            // The write finished, but the deadline passed while it ran, so a
                            // timeout exception with no cause is thrown.
                            if (asyncTimeout.exit()) {
                                throw asyncTimeout._access$newTimeoutException(null);
                            }
                            // Counts down only what was handed on, and the outer loop repeats
                            // until the requested bytes are gone.
                            byteCount -= j;
                            break;
                        }
                    }
                    return;
                default:
                    CoreUtils.checkOffsetAndCount(source.size, 0L, byteCount);
                    while (byteCount > 0) {
                        ((Timeout) second).throwIfReached();
                        BufferSegment buffer3 = source.head;
                        // Writes at most the rest of the head segment. For example, with pos 0,
                        // limit 8192 and 5000 bytes left, it writes 5000, and the segment stays
                        // with pos 5000.
                        int min = (int) Math.min(byteCount, buffer3.limit - buffer3.pos);
                        ((OutputStream) first).write(buffer3.data, buffer3.pos, min);
                        int i = buffer3.pos + min;
                        buffer3.pos = i;
                        long j2 = min;
                        byteCount -= j2;
                        source.size -= j2;
                        // A fully drained head segment is unlinked and returned to the pool, and
                        // the next segment becomes the head.
                        if (i == buffer3.limit) {
                            source.head = buffer3.pop();
                            BufferPool.recycle(buffer3);
                        }
                    }
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Kind 0 runs the wrapped flush inside the timeout window and converts failures as write does.
     * Otherwise it flushes the OutputStream directly, with no timeout check.
     */
    @Override
    public final void flush() {
        try {
            Object obj = this.first;
            switch (this.kind) {
                case 0:
                    AsyncTimeout asyncTimeout = (AsyncTimeout) obj;
                    asyncTimeout.enter();
                    try {
                        try {
                            // Lets the IOException handler compile when the callee declares no checked exceptions
                            if (false) {
                                throw (IOException) null;
                            }
                            ((Sink) this.second).flush();
                        } catch (IOException e) {
                            throw asyncTimeout.exit() ? asyncTimeout._access$newTimeoutException(e) : e;
                        }
                    } catch (Throwable th) {
                        asyncTimeout.exit();
                        throw th;
                    }
                    if (asyncTimeout.exit()) {
                        throw asyncTimeout._access$newTimeoutException(null);
                    }
                    return;
                default:
                    ((OutputStream) obj).flush();
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Kind 0 runs the wrapped close inside the timeout window, with the same timeout conversion as
     * write. Otherwise it closes the OutputStream directly.
     */
    @Override
    public final void close() {
        try {
            Object obj = this.first;
            switch (this.kind) {
                case 0:
                    AsyncTimeout asyncTimeout = (AsyncTimeout) obj;
                    asyncTimeout.enter();
                    try {
                        try {
                            // Lets the IOException handler compile when the callee declares no checked exceptions
                            if (false) {
                                throw (IOException) null;
                            }
                            ((Sink) this.second).close();
                        } catch (IOException e) {
                            throw asyncTimeout.exit() ? asyncTimeout._access$newTimeoutException(e) : e;
                        }
                    } catch (Throwable th) {
                        asyncTimeout.exit();
                        throw th;
                    }
                    if (asyncTimeout.exit()) {
                        throw asyncTimeout._access$newTimeoutException(null);
                    }
                    return;
                default:
                    ((OutputStream) obj).close();
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The argument order must match kind. Kind 0 takes an AsyncTimeout then a Sink; any other kind
     * takes an OutputStream then a Timeout.
     */
    public TimeoutSink(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
