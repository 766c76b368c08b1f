package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/** Entry set (kind 0) or key set (any other kind) view backed by an {@link OrderedTreeMap}. */
public final class MapViewSet extends AbstractSet {
  /**
   * 0 gives entry behaviour; every other value gives key behaviour in contains, remove and
   * iterator.
   */
  public final int kind;
  public final OrderedTreeMap map;

  public MapViewSet(OrderedTreeMap map, int kind) {
    this.kind = kind;
    this.map = map;
  }

  @Override
  public final void clear() {
    map.clear();
  }

  @Override
  public final boolean contains(Object o) {
    switch (kind) {
      case 0:
        return findMatchingNode(o) != null;
      default:
        return map.containsKey(o);
    }
  }

  @Override
  public final Iterator iterator() {
    switch (kind) {
      case 0:
        return new NodeIterator(map, 0);
      default:
        return new NodeIterator(map, 1);
    }
  }

  @Override
  public final boolean remove(Object o) {
    switch (kind) {
      case 0:
        {
          TreeMapNode node = findMatchingNode(o);
          if (node == null) {
            return false;
          }
          map.removeInternal(node, true);
          return true;
        }
      default:
        {
          TreeMapNode node = findByKey(o);
          // Unlike entry removal, a key removes its node whatever the stored value is.
          if (node != null) {
            map.removeInternal(node, true);
          }
          return node != null;
        }
    }
  }

  @Override
  public final int size() {
    // Reads the map's count directly, so the view always reports the map's size, and clear empties
    // the map itself.
    return map.size;
  }

  /** Returns the node for the given entry when its key is present with an equal value. */
  private TreeMapNode findMatchingNode(Object o) {
    if (!(o instanceof Map.Entry)) {
      return null;
    }
    Map.Entry entry = (Map.Entry) o;
    TreeMapNode node = findByKey(entry.getKey());
    if (node != null) {
      Object value = node.value;
      Object other = entry.getValue();
      // Equality is null-aware: two nulls match, and null never matches a non-null value.
      if (value == other || value != null && value.equals(other)) {
        return node;
      }
    }
    return null;
  }

  /** Looks up a key, treating null and keys of an incomparable type as absent. */
  private TreeMapNode findByKey(Object key) {
    // A null key is reported as absent instead of being passed to find.
    if (key == null) {
      return null;
    }
    try {
      return map.find(key, false);
    } catch (ClassCastException e) {
      return null;
    }
  }
}
