/*
 * Represents four kinds of Traversable over one source and one function, chosen by which
 * constructor runs. iterator() builds a new iterator of the matching kind on each call and passes
 * this wrapper to it.
 */
package unnamed;

import java.util.Iterator;

public final class IterableWrapper implements Traversable {
    // Selects which iterator this sequence hands out.
    public final int kind;
    public final Object source;
    public final FunctionBase function;

    @Override // unnamed.Traversable
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new DelimitedRangesIterator(this);
            case 1:
                return new FilteringIterator(this);
            case 2:
                return new SequenceIterator2(this);
            // Kind 3, set only by the Traversable constructor, is the default branch.
            default:
                return new MappingIterator(this);
        }
    }

    public IterableWrapper(CharSequence charSequence, IndexOfFunction indexOfFunction) {
        this.kind = 0;
        this.source = charSequence;
        this.function = indexOfFunction;
    }

    /**
     * Kind 1 wraps another IterableWrapper with an ElementPredicate, so wrappers can be chained.
     */
    public IterableWrapper(IterableWrapper iterableWrapper, ElementPredicate predicate) {
        this.kind = 1;
        this.source = iterableWrapper;
        this.function = predicate;
    }

    public IterableWrapper(ActivityValueSupplier activityValueSupplier, Transformer transformer) {
        this.kind = 2;
        this.source = activityValueSupplier;
        this.function = transformer;
    }

    public IterableWrapper(Traversable traversable, Transformer transformer) {
        this.kind = 3;
        this.source = traversable;
        this.function = transformer;
    }
}
