/*
 * Number backed by its decimal text, which is parsed again on each conversion. Equality and hash
 * come from the string alone, so "1" and "1.0" are not equal even though they hold the same value.
 */
package unnamed;

import java.math.BigDecimal;

public final class StringNumber extends Number {
    public final String value;

    public StringNumber(String value) {
        this.value = value;
    }

    @Override
    public final double doubleValue() {
        return Double.parseDouble(value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof StringNumber) {
            String other = ((StringNumber) obj).value;
            return value == other || value.equals(other);
        }
        return false;
    }

    @Override
    public final float floatValue() {
        return Float.parseFloat(value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final int intValue() {
        // Tries int, then long cast to int, then BigDecimal. "3000000000" fails as an int, parses
        // as a long and casts to -1294967296. "2.5" reaches BigDecimal and gives 2.
        String s = value;
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                return (int) Long.parseLong(s);
            } catch (NumberFormatException e2) {
                return new BigDecimal(s).intValue();
            }
        }
    }

    @Override
    public final long longValue() {
        String s = value;
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            // Text that is not an integer, such as "7.9", goes through BigDecimal and is truncated
            // to 7. Text that is not a number at all throws NumberFormatException.
            return new BigDecimal(s).longValue();
        }
    }

    @Override
    public final String toString() {
        return value;
    }
}
