/*
 * Abstract base with an enabled query and a reset operation.
 */
package unnamed;

public abstract class Controller {

    public abstract boolean isEnabled();

    public abstract void reset();
}
