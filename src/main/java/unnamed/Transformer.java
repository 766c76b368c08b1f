package unnamed;

/** A function of one argument. */
public interface Transformer extends BaseCallback {
  /**
   * Argument and result are Object, so this interface enforces no type.
   */
  Object invoke(Object param);
}
