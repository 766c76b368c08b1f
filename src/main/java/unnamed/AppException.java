/*
 * Unchecked exception offering the four standard RuntimeException constructors, so callers need
 * not declare it.
 */
package unnamed;

public class AppException extends RuntimeException {
  public AppException() {
    super();
  }

  public AppException(String message) {
    super(message);
  }

  public AppException(String message, Throwable cause) {
    super(message, cause);
  }

  public AppException(Throwable cause) {
    super(cause);
  }
}
