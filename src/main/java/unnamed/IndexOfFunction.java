package unnamed;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class IndexOfFunction implements Function2 {
    public final char[] chars;

    public IndexOfFunction(char[] chars) {
        this.chars = chars;
    }

    /** Returns the index of the first of the chars from the start index on, paired with a length of 1. */
    @Override
    public final Object invoke(Object receiver, Object start) {
        CharSequence text = (CharSequence) receiver;
        int startIndex = (Integer) start;
        int index = StringsKt.indexOfAny(text, this.chars, startIndex, false);
        // When none of the chars occur at or after startIndex, the result is null rather than a
        // pair.
        if (index < 0) {
            return null;
        }
        // The length is always 1 because each match is a single char.
        return new Pair(Integer.valueOf(index), Integer.valueOf(1));
    }

}
