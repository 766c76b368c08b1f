package unnamed;

/**
 * Two parallel arrays of the same length. ctx is accepted but not stored.
 */
public final class SlotArray {
    public final Object[] values;
    public final ContextStateElement[] entries;

    public SlotArray(ScopeContext ctx, int size) {
        this.values = new Object[size];
        this.entries = new ContextStateElement[size];
    }
}
