/*
 * Wraps a Throwable as a serializable value whose equality, hash code and text all come from the
 * wrapped cause.
 */
package unnamed;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class Failure implements Serializable {
  public final Throwable cause;

  public Failure(Throwable exception) {
    // Calling getClass() throws NullPointerException right away on a null exception, so cause is
    // never null.
    exception.getClass();
    cause = exception;
  }

  @Override
  public final boolean equals(Object other) {
    if (other instanceof Failure) {
      final Throwable otherC = ((Failure) other).cause;
      // Intrinsics.areEqual is a null-tolerant equals, which here defers to the Throwable's own
      // equals.
      return Intrinsics.areEqual(cause, otherC);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return cause.hashCode();
  }

  @Override
  public final String toString() {
    return "Failure(" + cause + ")";
  }
}
