package unnamed;

public final class IndexOfFunction implements BinaryFunction {
    public final char[] chars;

    public IndexOfFunction(char[] chars) {
        this.chars = chars;
    }

    /** Returns the index of the first of the chars from the start index on, paired with a length of 1. */
    @Override
    public final Object invoke(Object receiver, Object start) {
        CharSequence text = (CharSequence) receiver;
        int startIndex = (Integer) start;
        int index = CharSearch.indexOfChars(text, this.chars, startIndex, false);
        // When none of the chars occur at or after startIndex, the result is null rather than a
        // pair.
        if (index < 0) {
            return null;
        }
        // The length is always 1 because each match is a single char.
        return new ValuePair(Integer.valueOf(index), Integer.valueOf(1));
    }

}
