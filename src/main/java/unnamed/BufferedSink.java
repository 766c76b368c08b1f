/*
 * Declares a sink that is also a WritableByteChannel, with write methods for byte arrays, UTF-8
 * text, decimal and hex longs, byte strings and int values; each returns a BufferedSink so calls
 * chain, and buffer2 returns an okio Buffer.
 */
package unnamed;

import java.nio.channels.WritableByteChannel;
import okio.Buffer;
import okio.ByteString;

public interface BufferedSink extends Sink, WritableByteChannel {

    Buffer buffer2();

    BufferedSink write(byte[] source);
    BufferedSink write(byte[] source, int offset, int byteCount);
    long writeAll(Source source);
    BufferedSink emitCompleteSegments();

    BufferedSink writeUtf8(String string);
    BufferedSink writeDecimalLong(long v);
    BufferedSink writeHexadecimalLong(long v);

    BufferedSink writeByteString(ByteString other);

    BufferedSink writeByte(int b);
    BufferedSink writeInt(int i);
    BufferedSink writeShort(int s);

    BufferedSink emit();

    @Override void flush();
}
