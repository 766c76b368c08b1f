/*
 * Abstract coroutine dispatcher that is also Closeable; its static block only reads
 * CoroutineDispatcher.Key.
 */
package unnamed;

import java.io.Closeable;
import kotlinx.coroutines.CoroutineDispatcher;

public abstract class CloseableCoroutineScope extends CoroutineDispatcher implements Closeable {
    static {
        CoroutineDispatcher.Key.getClass();
    }
}
