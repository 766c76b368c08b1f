/*
 * Static helpers over the package's sequence types. They take the first element, start a sequence
 * from a nullable seed, stack a transform and a predicate wrapper, and collect a traversable into
 * a list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SequenceUtils extends BaseEntry {

    public static Object firstOrNull(IterableWrapper sequence) {
        WrapperIterator iterator = new WrapperIterator(sequence);
        // A null first element cannot be told apart from an empty sequence, since both return
        // null.
        if (!iterator.hasNext()) {
            return null;
        }
        return iterator.next();
    }

    /** An empty sequence when there is no seed value. */
    public static Traversable ofNullable(Transformer nextFunction, Object seedValue) {
        // A null seed returns the shared EmptyTraversable.EMPTY instead of building a wrapper.
        if (seedValue == null) {
            return EmptyTraversable.EMPTY;
        }
        return new IterableWrapper(new ActivityValueSupplier(seedValue, 1), nextFunction);
    }

    public static IterableWrapper mapNotNull(Traversable sequence, Transformer transform) {
        // The transform wrapper is itself wrapped a second time with an IsNullPredicate.
        IterableWrapper mapped = new IterableWrapper(sequence, transform);
        IsNullPredicate predicate = new IsNullPredicate();
        return new IterableWrapper(mapped, predicate);
    }

    public static List asList(Traversable traversable) {
        Iterator iterator = traversable.iterator();
        // Only two or more elements produce a new ArrayList. Zero elements return the shared
        // CollectionUtils.EMPTY and one element returns a singleton list, so callers should not
        // modify the result.
        if (!iterator.hasNext()) {
            return CollectionUtils.EMPTY;
        }
        Object first = iterator.next();
        if (!iterator.hasNext()) {
            return CoreUtils.singletonListOf(first);
        }
        ArrayList result = new ArrayList<>();
        result.add(first);
        while (iterator.hasNext()) {
            result.add(iterator.next());
        }
        return result;
    }
}
