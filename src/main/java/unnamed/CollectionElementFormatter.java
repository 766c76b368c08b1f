package unnamed;

public final class CollectionElementFormatter implements Transformer {
  public final IndexedSource collection;

  public CollectionElementFormatter(IndexedSource collection) {
    this.collection = collection;
  }

  @Override
  public final Object invoke(Object it) {
    // A collection that contains itself prints a placeholder instead of recursing.
    return it == collection ? "(this Collection)" : String.valueOf(it);
  }
}
