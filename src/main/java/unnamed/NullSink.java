/*
 * Sink that accepts every write and drops the data, with no-op close and flush.
 */
package unnamed;

/*
 * Discards everything written to it.
 */
public final class NullSink
implements cs {
    @Override
    public final void close() {
    }

    @Override
    public final void flush() {
    }

    @Override
    public final bu timeout() {
        return bu.NONE;
    }

    @Override
    public final void write(Buffer2 source, long j) {
        source.getClass();
        // Skipping consumes j bytes from the source buffer, so the caller sees the data as
        // written.
        source.skip(j);
    }
}
