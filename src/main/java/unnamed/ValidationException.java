/*
 * AppException subtype whose three constructors pass a message, a cause, or both to the
 * superclass.
 */
package unnamed;

public final class ValidationException extends AppException {
    public ValidationException(String detailMessage) {
        super(detailMessage);
    }

    public ValidationException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ValidationException(Throwable throwable) {
        super(throwable);
    }
}
