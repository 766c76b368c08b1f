package unnamed;

import java.io.Serializable;

/**
 * An immutable list of enumeration values. The enum constant is stored on the ordinal position of the enum
 * declaration.
 */
public final class EnumList<E extends Enum<E>> extends IndexedSource implements RowList, Serializable {
    /**
     * The constant for each ordinal is stored at that ordinal's index. A constant counts as a
     * member only if it sits at its own index.
     */
    public final E[] values;

    public EnumList(final E[] values) {
        super(0);
        this.values = values;
    }

    @Override
    public int size() {
        return values.length;
    }

    @Override
    public boolean contains(Object object) {
        if (object instanceof Enum<?>) {
            final Enum<?> type = (Enum<?>) object;
            final int i = type.ordinal();
            // The identity check at the ordinal index makes lookup constant-time. A constant of
            // another enum with the same ordinal fails it, and null fails the instanceof test.
            return i >= 0 && i < values.length && values[i] == type;
        }
        return false;
    }

    /**
     * Returns the enum constant value at the given position in this list.
     *
     * @param  index  index of the enum constant to return, between 0 and {@link #size()} exclusive.
     * @return the enum constant at the given position.
     */
    @Override
    public Object get(final int index) {
        final int length = values.length;
        if (index >= 0 && index < length) {
            return values[index];
        }
        Errors.indexOutOfBounds("index: ", index, length, ", size: ");
        return null;
    }

    @Override
    public int indexOf(Object object) {
        if (!(object instanceof Enum<?>)) {
            return -1;
        }
        final Enum<?> type = (Enum<?>) object;
        final int i = type.ordinal();
        return (i >= 0 && i < values.length && values[i] == type) ? i : -1;
    }

    @Override
    public int lastIndexOf(Object object) {
        if (!(object instanceof Enum<?>)) {
            return -1;
        }
        final Enum<?> type = (Enum<?>) object;
        final int i = type.ordinal();
        // Each constant can occupy only its own ordinal index, so the first and last match are the
        // same index as indexOf.
        return (i >= 0 && i < values.length && values[i] == type) ? i : -1;
    }
}
