/*
 * Read-only iterator that applies the wrapper's function to each element of the wrapped source as
 * next is called. Mapping is lazy, so the function runs only for elements actually requested.
 */
package unnamed;

import java.util.Iterator;

public final class MappingIterator implements Iterator, IteratorMarker {
    public final IterableWrapper mapping;
    public final Iterator delegate;

    public MappingIterator(IterableWrapper iterableWrapper) {
        this.mapping = iterableWrapper;
        this.delegate = ((Traversable) iterableWrapper.source).iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        // Each call runs the function again on the next source element; no mapped result is
        // cached.
        return ((Transformer) this.mapping.function).invoke(this.delegate.next());
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
