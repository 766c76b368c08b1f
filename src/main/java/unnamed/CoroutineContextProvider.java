package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Exposes the coroutine context that an implementing object runs under.
 */
public interface CoroutineContextProvider {
  /**
   * Returns the [CoroutineContext] of this object.
   */
  public abstract CoroutineContext getCoroutineContext();
}
