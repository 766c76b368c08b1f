package unnamed;

import java.io.Closeable;

public abstract class CloseableCoroutineScope extends BaseModel implements Closeable {
    static {
        BaseModel.Key.getClass();
    }
}
