/*
 * Lazy iterator over a sequence that yields only the elements for which the sequence's predicate
 * returns false. It computes each element on demand, and a tri-state flag lets hasNext and next
 * share one look-ahead. Removal is not supported.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteringIterator
implements Iterator,
IteratorMarker {
    public Object next;
    public final f9 sequence;
    public final Iterator iterator;
    // -1: not yet computed, 0: exhausted, 1: next element ready
    public int state;

    public FilteringIterator(f9 sequence) {
        this.sequence = sequence;
        // The source elements come from a MappingIterator built over the sequence's b field.
        this.iterator = new MappingIterator((f9)sequence.b);
        this.state = -1;
    }

    // Moves to the next element that the predicate rejects
    public final void advance() {
        while (true) {
            Iterator iterator = this.iterator;
            if (!iterator.hasNext()) {
                break;
            }
            Object t = iterator.next();
            // The predicate result is unboxed from Boolean, so it must return a non-null Boolean.
            if (!(Boolean)((IsNullPredicate)this.sequence.c).invoke(t)) {
                this.next = t;
                this.state = 1;
                return;
            }
        }
        // Reached when the source is exhausted without another accepted element.
        this.state = 0;
    }

    @Override
    public final boolean hasNext() {
        if (this.state == -1) {
            this.advance();
        }
        return this.state == 1;
    }

    @Override
    public final Object next() {
        if (this.state == -1) {
            this.advance();
        }
        if (this.state == 0) {
            throw new NoSuchElementException();
        }
        Object object = this.next;
        // Clearing the slot drops the reference, and resetting to -1 makes the next hasNext or
        // next look ahead again.
        this.next = null;
        this.state = -1;
        return object;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
