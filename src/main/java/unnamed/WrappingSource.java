/*
 * Reads bytes in one of two modes fixed by the constructor. In kind 0 it forwards read and close
 * to another fs, wrapping each call between enter() and exit() on an a2 object; if exit() returns
 * true, the outcome becomes the exception from _access$newTimeoutException. In kind 1 it fills the
 * sink Buffer2 from an InputStream, calling throwIfReached on the bu partner before each read.
 * timeout and toString pick their result by the same kind switch.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class WrappingSource implements fs {
    public final int kind;
    public final Object wrapped;
    public final Object partner;

    public WrappingSource(a2 asyncTimeout, fs source) {
        this.kind = 0;
        this.wrapped = asyncTimeout;
        this.partner = source;
    }

    public WrappingSource(InputStream inputStream, bu timeout) {
        this.kind = 1;
        this.wrapped = inputStream;
        this.partner = timeout;
    }

    public final void close() {
        try {
            Object wrappedObject = this.wrapped;
            Object partnerObject = this.partner;
            switch (this.kind) {
                case 0:
                    a2 asyncTimeout = (a2) wrappedObject;
                    Closeable source = (fs) partnerObject;
                    asyncTimeout.enter();
                    try {
                        try {
                            source.close();
                        } catch (IOException e) {
                            // When exit() reports true, the IOException becomes the cause of the
                            // exception built by _access$newTimeoutException. Otherwise it is
                            // rethrown unchanged.
                            throw asyncTimeout.exit() ? asyncTimeout._access$newTimeoutException(e) : e;
                        }
                    } catch (Throwable th) {
                        // Any throwable leaving the inner block calls exit() here before
                        // propagating, including the one rethrown from the IOException catch.
                        asyncTimeout.exit();
                        throw th;
                    }
                    // Even when close succeeded, a true exit() turns the call into an exception
                    // with a null cause.
                    if (asyncTimeout.exit()) {
                        throw asyncTimeout._access$newTimeoutException(null);
                    }
                    return;
                default:
                    ((InputStream) wrappedObject).close();
                    return;
            }
        } catch (Throwable th) {
            // Every throwable leaves unchanged, checked ones included. This throw statement is
            // never reached, because sneakyThrow itself throws.
            throw sneakyThrow(th);
        }
    }

    public final long read(Buffer2 sink, long byteCount) {
        try {
            Object wrappedObject = this.wrapped;
            Object partnerObject = this.partner;
            switch (this.kind) {
                case 0:
                    a2 asyncTimeout = (a2) wrappedObject;
                    fs source = (fs) partnerObject;
                    asyncTimeout.enter();
                    long read;
                    try {
                        try {
                            // read throws IOException without declaring it; this lets the catch below compile
                            if (false) {
                                throw (IOException) null;
                            }
                            read = source.read(sink, byteCount);
                        } catch (IOException e) {
                            throw asyncTimeout.exit() ? asyncTimeout._access$newTimeoutException(e) : e;
                        }
                    } catch (Throwable th) {
                        asyncTimeout.exit();
                        throw th;
                    }
                    // Here the data already read is not returned: the call throws instead when
                    // exit() reports true.
                    if (asyncTimeout.exit()) {
                        throw asyncTimeout._access$newTimeoutException(null);
                    }
                    return read;
                default:
                    // A zero-byte request returns 0 without checking the deadline or touching the
                    // stream.
                    if (byteCount == 0) {
                        return 0;
                    }
                    if (byteCount >= 0) {
                        try {
                            ((bu) partnerObject).throwIfReached();
                            rq segment = sink.segmentForWrite(1);
                            // The request is capped by the room left in the segment. Example:
                            // byteCount 100000 with segment.c at 1000 asks the stream for 7192
                            // bytes.
                            int min = (int) Math.min(byteCount, (long) (8192 - segment.c));
                            min = ((InputStream) wrappedObject).read(segment.a, segment.c, min);
                            if (min == -1) {
                                // At end of stream, a segment where b equals c holds no bytes. It
                                // is unlinked by moving sink.head to segment.a() and handed to
                                // SegmentRecycler, so the empty segment taken by segmentForWrite
                                // does not stay in the sink.
                                if (segment.b == segment.c) {
                                    sink.head = segment.a();
                                    SegmentRecycler.recycle(segment);
                                }
                                return -1;
                            }
                            // The segment's write position and the sink size advance by the same
                            // count, so the two stay consistent.
                            segment.c += min;
                            long bytesRead = (long) min;
                            sink.size += bytesRead;
                            return bytesRead;
                        } catch (AssertionError e) {
                            // Only AssertionErrors recognized by CoreUtils.isGetsocknameFailure
                            // become IOExceptions; any other AssertionError propagates as is.
                            if (CoreUtils.isGetsocknameFailure(e)) {
                                throw new IOException(e);
                            }
                            throw e;
                        }
                    }
                    // Example: byteCount -5 produces the message "byteCount < 0: -5". The return
                    // below runs only if fail returns normally.
                    ArgumentChecks.fail(StringHelper.concatLong("byteCount < 0: ", byteCount));
                    return 0;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final bu timeout() {
        switch (this.kind) {
            case 0:
                // Returning a2 where bu is declared requires a2 to be a bu subtype.
                return (a2) this.wrapped;
            default:
                return (bu) this.partner;
        }
    }

    public final String toString() {
        switch (this.kind) {
            case 0:
                return "AsyncTimeout.source(" + ((fs) this.partner) + ")";
            default:
                return "source(" + ((InputStream) this.wrapped) + ")";
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
