package unnamed;

import java.io.Closeable;

/** A closeable stream of bytes that is read into a buffer. */
public interface Source extends Closeable {
  long read(Buffer2 sink, long byteCount);

  Timeout timeout();
}
