package unnamed;

import java.io.Closeable;
import okio.Buffer;
import okio.Timeout;

/** A closeable stream of bytes that is read into a buffer. */
public interface Source extends Closeable {
  long read(Buffer sink, long byteCount);

  Timeout timeout();
}
