/*
 * Turns an element into text for a collection's string form, printing "(this Collection)" when the
 * element is the collection itself, so a self-containing collection is not formatted through
 * itself.
 */
package unnamed;

import kotlin.collections.AbstractCollection;

public final class CollectionElementFormatter implements Transformer {
  public final AbstractCollection collection;

  public CollectionElementFormatter(AbstractCollection collection) {
    this.collection = collection;
  }

  @Override
  public final Object invoke(Object it) {
    return it == collection ? "(this Collection)" : String.valueOf(it);
  }
}
