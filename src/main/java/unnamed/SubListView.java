/*
 * A fixed-size window over an IndexedSource. get shifts each index by fromIndex before reading the
 * backing list, and subList builds another window on that same backing list rather than nesting
 * views.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class SubListView extends IndexedSource implements RandomAccess {
    public final IndexedSource list;
    public final int fromIndex;
    public final int size;

    public SubListView(IndexedSource list, int fromIndex, int toIndex) {
        super(0);
        this.list = list;
        this.fromIndex = fromIndex;
        FileShareHelper.checkRangeIndexes(fromIndex, toIndex, list.getSize());
        // The size is taken once after the range check, so later changes to the backing list's
        // size do not alter it.
        this.size = toIndex - fromIndex;
    }


    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final Object get(int index) {
        int size = this.size;
        if (0 <= index && index < size) {
            return this.list.get(this.fromIndex + index);
        } else {
            ArgumentChecks.indexOutOfBounds("index: ", index, size, ", size: ");
            return null;
        }
    }

    @Override
    public final List subList(int from, int to) {
        FileShareHelper.checkRangeIndexes(from, to, this.size);
        // Example: a view starting at 2 given subList(1, 3) becomes a view over backing range 3 to
        // 5.
        return new SubListView(this.list, this.fromIndex + from, this.fromIndex + to);
    }
}
