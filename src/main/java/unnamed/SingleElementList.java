/*
 * A list of JSON elements that can stand in for a single value. Each scalar accessor delegates to
 * the only element when exactly one is held, and throws otherwise. Equality and hashing follow the
 * element list, so order and contents both count.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/** List of elements whose scalar accessors only work when it holds exactly one element. */
public final class SingleElementList extends JsonElementBase implements Iterable {
  /**
   * A mutable list in insertion order; callers add elements to it directly.
   */
  public final ArrayList elements = new ArrayList<>();

  @Override
  public final boolean asBoolean() {
    // With zero elements or two or more, there is no single value to convert, so this throws
    // IllegalStateException; the other accessors follow the same rule.
    if (elements.size() == 1) {
      return ((JsonElementBase) elements.get(0)).asBoolean();
    }
    throw new IllegalStateException();
  }

  @Override
  public final double asDouble() {
    if (elements.size() == 1) {
      return ((JsonElementBase) elements.get(0)).asDouble();
    }
    throw new IllegalStateException();
  }

  @Override
  public final int asInt() {
    if (elements.size() == 1) {
      return ((JsonElementBase) elements.get(0)).asInt();
    }
    throw new IllegalStateException();
  }

  @Override
  public final long asLong() {
    if (elements.size() == 1) {
      return ((JsonElementBase) elements.get(0)).asLong();
    }
    throw new IllegalStateException();
  }

  @Override
  public final boolean equals(Object o) {
    // Two instances are equal when their lists hold equal elements in the same order, whatever
    // their identity.
    return o == this
        || (o instanceof SingleElementList && ((SingleElementList) o).elements.equals(elements));
  }

  @Override
  public final String asString() {
    if (elements.size() == 1) {
      return ((JsonElementBase) elements.get(0)).asString();
    }
    throw new IllegalStateException();
  }

  @Override
  public final int hashCode() {
    // Hashes the same list that equals compares, so equal instances share a hash code.
    return elements.hashCode();
  }

  @Override
  public final Iterator iterator() {
    return elements.iterator();
  }
}
