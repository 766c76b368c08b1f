/*
 * Decompresses bytes from an upstream buffered reader into a sink buffer using
 * java.util.zip.Inflater. read calls inflate repeatedly until it yields bytes, the compressed
 * stream ends, or upstream runs dry. inflate feeds the Inflater directly from the upstream head
 * segment's array, then skips upstream only the bytes the Inflater actually consumed, tracking
 * them in pendingBytes. close ends the Inflater and closes upstream, once.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class InflaterSource implements DataSource {
    public boolean closed;
    public final Inflater inflater;
    /**
     * Bytes of the upstream head segment handed to the Inflater but not yet skipped upstream.
     * While nonzero, the Inflater still holds part of that input.
     */
    public int pendingBytes;
    public final SourceReader upstream;

    public InflaterSource(SourceReader source, Inflater inflater) {
        this.upstream = source;
        this.inflater = inflater;
    }

    public final long inflate(Buffer2 sink, long byteCount) throws IOException {
        Buffer segment;
        Inflater inflater = this.inflater;
        sink.getClass();
        if (byteCount < 0) {
            Preconditions2.throwIllegalArgument(StringHelper.concatLong("byteCount < 0: ", byteCount));
            return 0L;
        }
        if (this.closed) {
            Preconditions2.throwIllegalState("closed");
            return 0L;
        }
        if (byteCount == 0) {
            return 0L;
        }
        try {
            segment = sink.writableSegment(1);
            // Fills at most the free room left in one 8192-byte segment. For example, a segment
            // with limit 8000 and a byteCount of 1000 receives at most 192 bytes.
            int toRead = (int) Math.min(byteCount, 8192 - segment.limit);
            if (inflater.needsInput() && !this.upstream.exhausted()) {
                Buffer head = this.upstream.buffer.head;
                head.getClass();
                int limit = head.limit;
                int pos = head.pos;
                int count = limit - pos;
                this.pendingBytes = count;
                inflater.setInput(head.data, pos, count);
            }
            int inflated = inflater.inflate(segment.data, segment.limit, toRead);
            int pending = this.pendingBytes;
            if (pending != 0) {
                // getRemaining counts input the Inflater has not yet read. With 500 bytes set and
                // 120 remaining, 380 are skipped upstream and pendingBytes drops to 120.
                int consumed = pending - inflater.getRemaining();
                this.pendingBytes -= consumed;
                this.upstream.skip(consumed);
            }
            if (inflated > 0) {
                segment.limit += inflated;
                sink.size += inflated;
                return inflated;
            }
            // A segment that received nothing and holds no data is unlinked from the sink and
            // returned to the pool.
            if (segment.pos == segment.limit) {
                sink.head = segment.pop();
                BufferPool.recycle(segment);
            }
            return 0L;
        } catch (DataFormatException e) {
            throw new IOException(e);
        }
    }

    @Override
    public final void close() throws IOException {
        if (this.closed) {
            return;
        }
        this.inflater.end();
        this.closed = true;
        this.upstream.close();
    }

    @Override
    public final long read(Buffer2 sink, long byteCount) {
        try {
            sink.getClass();
            do {
                long inflated = inflate(sink, byteCount);
                if (inflated > 0) {
                    return inflated;
                }
                Inflater inflater = this.inflater;
                // A finished stream, or one stopped for a preset dictionary, reports end of data
                // as -1.
                if (inflater.finished() || inflater.needsDictionary()) {
                    return -1L;
                }
            } while (!this.upstream.exhausted());
            // Reached only when upstream ran out while the Inflater still wanted more input.
            throw new EOFException("source exhausted prematurely");
        } catch (IOException e) {
            // Rethrows the IOException unchanged, even though read declares no checked exceptions.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final IoTimeout timeout() {
        return this.upstream.source.timeout();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
