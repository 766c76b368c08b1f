/*
 * Adapts three kinds of source to ValueCollection, picked by kind: 0 iterates a List, 1 drives a
 * FunctionType2 block through a new SequenceIterator, and any other kind returns the stored
 * Iterator itself. In that last case every call returns the same iterator, so once it is used up
 * it stays used up.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class IterableAdapter implements ValueCollection {
    public final int kind;
    public final Object source;

    public IterableAdapter(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override // unnamed.ValueCollection
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return ((List) this.source).iterator();
            case 1:
                FunctionType2 block = (FunctionType2) this.source;
                SequenceIterator sequenceIterator = new SequenceIterator();
                sequenceIterator.nextStep = ClassResolver.createUnintercepted(block, sequenceIterator, sequenceIterator);
                return sequenceIterator;
            default:
                return (Iterator) this.source;
        }
    }
}
