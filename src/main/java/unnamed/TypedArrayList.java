/*
 * Fixed list view over a ByteBlock array, where size and get come straight from that array.
 */
package unnamed;

import java.util.RandomAccess;

public final class TypedArrayList extends IndexedSource implements RandomAccess {
    public final ByteBlock[] elements;
    public final int[] indices;

    public TypedArrayList(ByteBlock[] elements, int[] indices) {
        super(0);
        this.elements = elements;
        this.indices = indices;
    }

    @Override
    public int size() {
        // The indices array does not affect the size.
        return elements.length;
    }

    @Override
    public boolean contains(Object obj) {
        if (!(obj instanceof ByteBlock)) return false;
        // Any object that is not a ByteBlock, including null, is rejected before the typed
        // overload in the superclass is called.
        return super.contains((ByteBlock) obj);
    }

    @Override
    public Object get(int index) {
        // Out-of-range indexes throw ArrayIndexOutOfBoundsException.
        return elements[index];
    }

    @Override
    public int indexOf(Object obj) {
        // Returns -1 for non-ByteBlock arguments without searching.
        if (!(obj instanceof ByteBlock)) return -1;
        return super.indexOf((ByteBlock) obj);
    }

    @Override
    public int lastIndexOf(Object obj) {
        if (!(obj instanceof ByteBlock)) return -1;
        return super.lastIndexOf((ByteBlock) obj);
    }
}
