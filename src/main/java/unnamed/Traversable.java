/*
 * Exposes an implementer's elements as a raw, untyped Iterator.
 */
package unnamed;

import java.util.Iterator;

public interface Traversable {
  public Iterator iterator();
}
