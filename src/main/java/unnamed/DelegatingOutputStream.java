/*
 * Adapts an okio Buffer to the java.io OutputStream interface, so stream writers append bytes
 * straight into the buffer.
 */
package unnamed;

import java.io.OutputStream;
import okio.Buffer;

public final class DelegatingOutputStream extends OutputStream {
    public final Buffer target;

    public DelegatingOutputStream(Buffer buffer2) {
        this.target = buffer2;
    }

    /**
     * Closing and flushing do nothing, since bytes already sit in the in-memory buffer.
     */
    @Override // java.io.OutputStream
    public final void close() {
    }

    @Override // java.io.OutputStream
    public final void flush() {
    }

    @Override // java.io.OutputStream
    public final void write(int value) {
        this.target.writeByte(value);
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bytes, int offset, int byteCount) {
        // Throws NullPointerException for a null array before the buffer is touched.
        bytes.getClass();
        this.target.write(bytes, offset, byteCount);
    }

    @Override // java.io.OutputStream
    public final String toString() {
        return this.target + ".outputStream()";
    }
}
