package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import okio.Buffer;
import okio.Timeout;

/**
 * Declares the destination side of a byte stream: write takes an okio Buffer and a byte count,
 * alongside flush, close and timeout. close and flush are redeclared without checked exceptions,
 * so callers need not catch IOException.
 */
public interface Sink extends Closeable, Flushable {
    @Override // java.io.Closeable, java.lang.AutoCloseable
    void close();

    @Override // java.io.Flushable
    void flush();

    Timeout timeout();

    void write(Buffer source, long byteCount);
}
