/*
 * Buffers writes in a Buffer2 in front of a Sink. Each write method checks the closed flag,
 * appends to the buffer, then calls emit, which forwards only the bytes of complete segments and
 * keeps a trailing partial segment buffered. flush forwards every buffered byte and flushes the
 * sink. close does the same once, then closes the sink and sets closed. After that, writes report
 * "closed" through Preconditions2.illegalState and return null, 0 or nothing. timeout and toString
 * pass through to the wrapped sink.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class RealBufferedSink implements BufferedSink {

    public final Sink sink;
    /**
     * Set only by close, and checked at the start of every write, emit and flush.
     */
    public boolean closed;
    public final Buffer2 buffer;

    public RealBufferedSink(final Sink sink) {
        this.sink = sink;
        this.buffer = new Buffer2();
    }

    @Override
    public final Buffer2 buffer2() {
        return this.buffer;
    }

    @Override
    public final BufferedSink writeDecimalLong(final long n) {
        if (this.closed) {
            Preconditions2.illegalState("closed");
            return null;
        }
        this.buffer.writeDecimalLong(n);
        return emit();
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        // Always close the sink, reporting the first failure afterwards
        Throwable thrown = null;
        try {
            // Remaining bytes, including a partial segment, are written before the sink is closed.
            if (this.buffer.size > 0L) {
                this.sink.write(this.buffer, this.buffer.size);
            }
        }
        catch (final Throwable t) {
            thrown = t;
        }
        try {
            this.sink.close();
        }
        catch (final Throwable t) {
            if (thrown == null) {
                thrown = t;
            }
        }
        // Set before rethrowing, so a failed close still counts as closed and a later call returns
        // early.
        this.closed = true;
        if (thrown != null) {
            // The first failure wins: a write error is rethrown even if sink.close also failed.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final BufferedSink emitCompleteSegments() {
        if (this.closed) {
            Preconditions2.illegalState("closed");
            return null;
        }
        final Buffer2 buffer = this.buffer;
        // Does the same work as emit, so bytes of a partially filled last segment stay buffered.
        final long size = buffer.completeSegmentByteCount();
        if (size > 0L) {
            this.sink.write(buffer, size);
        }
        return this;
    }

    @Override
    public final void flush() {
        if (this.closed) {
            Preconditions2.illegalState("closed");
            return;
        }
        // Unlike emit, this writes the whole buffer, partial segment included, before flushing the
        // sink.
        if (this.buffer.size > 0L) {
            this.sink.write(this.buffer, this.buffer.size);
        }
        this.sink.flush();
    }

    @Override
    public final boolean isOpen() {
        // XOR with true negates, so this is true while closed is false.
        return this.closed ^ true;
    }

    @Override
    public final long writeAll(final Source source) {
        long n = 0L;
        while (true) {
            // source must be a WrappingSource or the cast fails. Each pass reads up to 8192 bytes
            // into the buffer.
            final long read = ((WrappingSource)source).read(this.buffer, 8192L);
            // A result of -1 ends the loop, and the returned total sums only the bytes read before
            // it.
            if (read == -1L) {
                break;
            }
            n += read;
            // Emitting after each chunk forwards segments as they fill, so only a partial segment
            // stays buffered between reads.
            this.emit();
        }
        return n;
    }

    @Override
    public final BufferedSink emit() {
        if (this.closed) {
            Preconditions2.illegalState("closed");
            return null;
        }
        final Buffer2 buffer = this.buffer;
        final long completeSegmentByteCount = buffer.completeSegmentByteCount();
        // This is zero while no segment is full, for example after a few small writes, and then
        // nothing is forwarded.
        if (completeSegmentByteCount > 0L) {
            this.sink.write(buffer, completeSegmentByteCount);
        }
        return this;
    }

    @Override
    public final BufferedSink writeUtf8(final String str) {
        if (this.closed) {
            Preconditions2.illegalState("closed");
            return null;
        }
        this.buffer.writeUtf8(str);
        return this.emit();
    }

    @Override
    public final BufferedSink writeHexadecimalLong(final long n) {
        if (this.closed) {
            Preconditions2.illegalState("closed");
            return null;
        }
        this.buffer.writeHexadecimalLong(n);
        return this.emit();
    }

    @Override
    public final Timeout timeout() {
        return this.sink.timeout();
    }

    @Override
    public final String toString() {
        return "buffer(" + this.sink + ")";
    }

    @Override
    public final BufferedSink writeByteString(final ByteString byteString) {
        if (this.closed) {
            Preconditions2.illegalState("closed");
            return null;
        }
        this.buffer.writeByteString(byteString);
        return this.emit();
    }

    @Override
    public final BufferedSink write(final byte[] b) {
        if (this.closed) {
            Preconditions2.illegalState("closed");
            return null;
        }
        this.buffer.write(b, 0, b.length);
        return this.emit();
    }

    @Override
    public final BufferedSink writeByte(final int n) {
        if (this.closed) {
            Preconditions2.illegalState("closed");
            return null;
        }
        this.buffer.writeByte(n);
        return this.emit();
    }

    @Override
    public final BufferedSink writeInt(final int n) {
        if (this.closed) {
            Preconditions2.illegalState("closed");
            return null;
        }
        this.buffer.writeInt(n);
        return this.emit();
    }

    @Override
    public final BufferedSink writeShort(final int n) {
        if (this.closed) {
            Preconditions2.illegalState("closed");
            return null;
        }
        this.buffer.writeShort(n);
        return this.emit();
    }

    @Override
    public final void write(final Buffer2 source, final long n) {
        if (this.closed) {
            Preconditions2.illegalState("closed");
            return;
        }
        this.buffer.write(source, n);
        this.emit();
    }

    @Override
    public final int write(final ByteBuffer byteBuffer) {
        if (this.closed) {
            Preconditions2.illegalState("closed");
            return 0;
        }
        // Returns the number of bytes taken from byteBuffer, as reported by the buffer.
        final int write = this.buffer.write(byteBuffer);
        this.emit();
        return write;
    }

    @Override
    public final BufferedSink write(final byte[] b, final int off, final int len) {
        if (this.closed) {
            Preconditions2.illegalState("closed");
            return null;
        }
        this.buffer.write(b, off, len);
        return this.emit();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // Type erasure makes this cast a no-op, so checked throwables pass through unwrapped. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
