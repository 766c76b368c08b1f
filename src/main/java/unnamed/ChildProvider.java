/*
 * Traversable node that exposes its children by integer index through childAt.
 */
package unnamed;

public interface ChildProvider extends Traversable {
    Traversable childAt(int i);
}
