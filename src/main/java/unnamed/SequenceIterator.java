/*
 * Read-only iterator over three kinds of source, chosen by the constructor. Kind 0 walks an
 * IndexedSource by position, kind 1 walks an array, and kind 2 wraps another iterator after
 * dropping a leading count of elements. For kinds 0 and 1, index is the next position; for kind 2
 * it is the number of elements still to drop. remove always throws.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class SequenceIterator implements Iterator, IteratorMarker {
    public final int kind;
    public final Object source;
    public int index;

    public SequenceIterator(IndexedList indexedList) {
        this.kind = 2;
        this.source = indexedList.source.iterator();
        // index starts at the number of leading elements to skip. They are only consumed on the
        // first hasNext or next call.
        this.index = indexedList.count;
    }

    public final boolean hasNext() {
        int kind = this.kind;
        boolean result = false;
        Object source = this.source;
        switch (kind) {
            case 0:
                if (this.index < ((IndexedSource) source).getSize()) {
                    return true;
                }
                return false;
            case 1:
                if (this.index < ((Object[]) source).length) {
                    return true;
                }
                return false;
            default:
                // Skips the leading elements that are still to be dropped.
                Iterator it = (Iterator) source;
                while (this.index > 0 && it.hasNext()) {
                    it.next();
                    this.index--;
                }
                if (it.hasNext()) {
                    result = true;
                }
                return result;
        }
    }

    public final Object next() {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                if (hasNext()) {
                    IndexedSource indexedSource = (IndexedSource) source;
                    int current = this.index;
                    this.index = current + 1;
                    return indexedSource.get(current);
                }
                throw new NoSuchElementException();
            // Relies on the array bounds check: reading past the end undoes the increment, so
            // index stays at length, and then throws NoSuchElementException.
            case 1:
                try {
                    Object[] array = (Object[]) source;
                    int current = this.index;
                    this.index = current + 1;
                    return array[current];
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.index--;
                    throw new NoSuchElementException(e.getMessage());
                }
            default:
                Iterator it = (Iterator) this.source;
                // The skip is repeated here so that next works without a prior hasNext. With five
                // elements and a count of 2, the first call drops two and returns the third. Once
                // the wrapped iterator is exhausted, its own next decides what is thrown.
                while (this.index > 0 && it.hasNext()) {
                    it.next();
                    this.index--;
                }
                return it.next();
        }
    }

    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public SequenceIterator(IndexedSource indexedSource) {
        this.kind = 0;
        this.source = indexedSource;
    }

    public SequenceIterator(Object[] array) {
        this.kind = 1;
        // getClass() makes a null array throw NullPointerException at construction instead of on
        // first use.
        array.getClass();
        this.source = array;
    }
}
