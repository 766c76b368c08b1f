/*
 * NullPointerException subtype with an optional message and no added behaviour.
 */
package unnamed;

public final class MissingValueException extends NullPointerException {
   public MissingValueException() {
      super();
   }

   public MissingValueException(String s) {
      super(s);
   }
}
