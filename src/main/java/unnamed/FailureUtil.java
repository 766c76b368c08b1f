/*
 * Returns the cause held by a Failure result object, or null for any other value, including null.
 */
package unnamed;

import java.io.Serializable;

public abstract class FailureUtil implements Serializable {
    public static final Throwable extractThrowable(Object obj) {
        Failure failure = obj instanceof Failure ? (Failure) obj : null;
        if (failure != null) {
            return failure.cause;
        }
        return null;
    }
}
