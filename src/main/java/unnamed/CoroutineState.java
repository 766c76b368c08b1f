/*
 * Three states of a coroutine result; ENTRIES is built once from values() and the same list is
 * returned on every call.
 */
package unnamed;

public enum CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    private static final RowList ENTRIES = new EnumList(values());

    public static RowList getEntries() {
        return ENTRIES;
    }
}
