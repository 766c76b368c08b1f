/*
 * Abstract coroutine dispatcher base that adds only the MODE_NONE constant, zero.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class ConstantsBase extends CoroutineDispatcher {

  public static final int MODE_NONE = 0;
}
