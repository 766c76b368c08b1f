/*
 * An int iterator that walks an arithmetic progression from first to last by step.
 */
package unnamed;

import java.util.NoSuchElementException;
import kotlin.collections.IntIterator;

// Iterates over first, first + step, ... and ends exactly at last.
public final class SteppedIntIterator extends IntIterator {
    public final int step;
    public final int last;
    public boolean hasNext;
    public int next;

    /**
     * The range is empty when step is positive and first > last, or when step is zero or negative
     * and first < last. An empty iterator sets next to last.
     */
    public SteppedIntIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean notEmpty = true;
        if (step > 0) {
            if (first > last) {
                notEmpty = false;
            }
        } else if (first < last) {
            notEmpty = false;
        }
        this.hasNext = notEmpty;
        this.next = !notEmpty ? last : first;
    }

    @Override
    public final int nextInt() {
        int value = this.next;
        if (value != this.last) {
            this.next = this.step + value;
        } else {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        }
        return value;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }
}
