/*
 * Iterator over a generated sequence. The first element comes from the wrapper's supplier, and
 * each later one from applying its function to the previous element; iteration ends at the first
 * null.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SequenceIterator2 implements Iterator, IteratorMarker {
    /**
     * -2 before the first element, -1 when the next element must be computed, 0 at the end, and 1
     * when current holds an element not yet returned.
     */
    public int state;
    public Object current;
    public final IterableWrapper source;
    public SequenceIterator2(IterableWrapper generatorSequence) {
        this.source = generatorSequence;
        this.state = -2;
    }

    public final void computeNext() {
        Object nextValue;
        int i = this.state;
        IterableWrapper generatorSequence = this.source;
        if (i == -2) {
            nextValue = ((ActivityValueSupplier) generatorSequence.source).source;
        } else {
            Transformer function1 = (Transformer) generatorSequence.function;
            Object obj = this.current;
            obj.getClass();
            nextValue = function1.invoke(obj);
        }
        this.current = nextValue;
        this.state = nextValue == null ? 0 : 1;
    }

    @Override
    public final boolean hasNext() {
        if (this.state < 0) {
            computeNext();
        }
        return this.state == 1;
    }

    @Override
    public final Object next() {
        if (this.state < 0) {
            computeNext();
        }
        if (this.state != 0) {
            Object obj = this.current;
            obj.getClass();
            // Setting -1 makes the following hasNext or next compute the successor of the element
            // just returned.
            this.state = -1;
            return obj;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
