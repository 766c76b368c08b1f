package unnamed;

import kotlin.Function;

/** A function of one argument. */
public interface Transformer extends Function {
  /**
   * Argument and result are Object, so this interface enforces no type.
   */
  Object invoke(Object param);
}
