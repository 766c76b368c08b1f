/*
 * Compresses bytes written to it with a Deflater and emits the output into a buffered wrapper
 * around the given buffer. write hands the source's segments to the deflater one at a time and
 * calls deflate after each one. deflate fills writable segments until the deflater produces
 * nothing and asks for more input. flush uses a sync flush so everything written so far can be
 * decompressed. close finishes the stream, ends the deflater and closes the sink in that order.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.Deflater;

/** Sink that compresses everything written to it with a {@link Deflater} before passing it on. */
public final class DeflaterSink implements Sink {
  public boolean closed;

  public final RealBufferedSink sink;

  public final Deflater deflater;

  public DeflaterSink(Buffer2 sink, Deflater deflater) {
    this.sink = new RealBufferedSink(sink);
    this.deflater = deflater;
  }

  public final void deflate(boolean syncFlush) {
    try {
      RealBufferedSink s = sink;
      Buffer2 buffer = s.buffer;

      // Loops until the deflater has no more output for the input it has; each pass writes into
      // the tail segment of the buffer.
      for (; ; ) {
        Buffer seg = buffer.writableSegment(1);
        byte[] data = seg.data;
        int pos = seg.limit;
        int deflated = 0;

        Deflater delater;

        try {
          delater = deflater;
          if (syncFlush) {
            // Compresses into the free space from the segment's limit up to byte 8192. SYNC_FLUSH
            // pushes out all pending output on a byte boundary.
            deflated = delater.deflate(data, pos, 8192 - pos, Deflater.SYNC_FLUSH);
          } else {
            deflated = delater.deflate(data, pos, 8192 - pos);
          }
        } catch (NullPointerException ex1) {
          String msg = "Deflater already closed";
          throw new IOException(msg, ex1);
        }

        if (deflated > 0) {
          // The new bytes are counted in both the segment and the buffer before emit, so emit sees
          // the true size.
          seg.limit += deflated;
          buffer.size += (long) deflated;
          s.emit();
        } else if (deflater.needsInput()) {
          // A segment taken for output that received no bytes is unlinked and returned to the
          // pool, so no empty segment is left at the tail.
          if (seg.pos == seg.limit) {
            buffer.head = seg.pop();
            BufferPool.recycle(seg);
          }

          return;
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void close() {
    try {
      Deflater d = deflater;
      if (!closed) {
        Throwable error;

        // Each of the three steps runs even if an earlier one fails; only the first error is kept
        // and rethrown once closed is set.
        try {
          d.finish();
          deflate(false);
          error = null;
        } catch (Throwable finishError) {
          error = finishError;
        }

        try {
          d.end();
        } catch (Throwable endError) {
          if (error == null) {
            error = endError;
          }
        }

        try {
          sink.close();
        } catch (Throwable closeError) {
          if (error == null) {
            error = closeError;
          }
        }

        closed = true;
        if (error != null) {
          throw error;
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void flush() {
    // Sync-flushes the deflater first so that its pending output is in the buffer before the sink
    // flushes.
    deflate(true);
    sink.flush();
  }

  @Override
  public Timeout timeout() {
    Sink sink = this.sink.sink;
    return sink.timeout();
  }

  @Override
  public String toString() {
    return "DeflaterSink(" + sink + ')';
  }

  @Override
  public void write(Buffer2 source, long byteCount) {
    CoreUtils.checkOffsetAndCount(source.size, 0L, byteCount);

    long consumed;
    for (long remaining = byteCount; remaining > 0L; remaining -= consumed) {
      Buffer head = source.head;

      // Takes at most the unread bytes of the head segment, so a large write is fed to the
      // deflater one segment at a time.
      int toDeflate = (int) Math.min(remaining, (long) (head.limit - head.pos));
      deflater.setInput(head.data, head.pos, toDeflate);
      deflate(false);
      consumed = toDeflate;
      source.size -= consumed;
      // The source is advanced only after deflate returns, and a fully read head segment goes back
      // to the pool.
      head.pos += toDeflate;
      if (head.pos == head.limit) {
        source.head = head.pop();
        BufferPool.recycle(head);
      }
    }
  }

  /** Rethrows any throwable, checked or not, without declaring it. */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
