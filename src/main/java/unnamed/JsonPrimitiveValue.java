/*
 * Wraps one primitive JSON value, stored as a Number, a String or a Boolean, with a Character
 * turned into a one-character String. The getAs* accessors convert on demand, parsing the string
 * form when the value is not already of the wanted kind. equals compares integral numbers by their
 * long value and other numbers by their double value, so equal numbers of different boxed types
 * match.
 */
package unnamed;

import java.io.Serializable;
import java.math.BigInteger;

public final class JsonPrimitiveValue extends JsonElementBase {
    /**
     * Checked by setValue for values that are neither Number nor String; the primitive TYPE
     * entries never match an object's class, so only the eight boxed classes admit a value.
     */
    public static final Class[] PRIMITIVE_TYPES = {Integer.TYPE, Long.TYPE, Short.TYPE, Float.TYPE, Double.TYPE, Byte.TYPE, Boolean.TYPE, Character.TYPE, Integer.class, Long.class, Short.class, Float.class, Double.class, Byte.class, Boolean.class, Character.class};
    /**
     * Left null by the no-argument constructor; equals treats two null values as equal and
     * hashCode returns 31 for null.
     */
    public Object value;

    public JsonPrimitiveValue() {
    }

    public JsonPrimitiveValue(Number number) {
        setValue(number);
    }

    /**
     * True for BigInteger, Long, Integer, Short and Byte values; floating types, BigDecimal and
     * digit-only Strings count as non-integral.
     */
    public static boolean isIntegral(JsonPrimitiveValue jsonPrimitiveValue) {
        Object value = jsonPrimitiveValue.value;
        if (value instanceof Number) {
            Number number = (Number) value;
            return (number instanceof BigInteger) || (number instanceof Long) || (number instanceof Integer) || (number instanceof Short) || (number instanceof Byte);
        }
        return false;
    }

    public final void setValue(Serializable serializable) {
        // A Character is stored as a one-character String, so getAsString and equals see it like
        // any other string.
        if (serializable instanceof Character) {
            this.value = String.valueOf(((Character) serializable).charValue());
            return;
        }
        boolean z = true;
        // Other values must match one of PRIMITIVE_TYPES, or checkCondition is handed false; a
        // Boolean passes through its boxed class entry.
        if (!(serializable instanceof Number) && !(serializable instanceof String)) {
            Class<?> cls = serializable.getClass();
            int i = 0;
            while (true) {
                if (i >= 16) {
                    z = false;
                    break;
                } else if (PRIMITIVE_TYPES[i].isAssignableFrom(cls)) {
                    break;
                } else {
                    i++;
                }
            }
            CoreUtils.checkCondition(z);
            this.value = serializable;
            return;
        }
        this.value = serializable;
    }

    @Override // unnamed.JsonElementBase
    public final boolean getAsBoolean() {
        Object obj = this.value;
        // Non-Boolean values go through their string form, so a String "TRUE" gives true and any
        // other text, such as "yes", gives false.
        return obj instanceof Boolean ? ((Boolean) obj).booleanValue() : Boolean.parseBoolean(getAsString());
    }

    @Override // unnamed.JsonElementBase
    public final double getAsDouble() {
        return this.value instanceof Number ? getNumber().doubleValue() : Double.parseDouble(getAsString());
    }

    @Override // unnamed.JsonElementBase
    public final int getAsInt() {
        // A String "12.5" throws in Integer.parseInt, while a Double 12.5 narrows to 12.
        return this.value instanceof Number ? getNumber().intValue() : Integer.parseInt(getAsString());
    }

    @Override // unnamed.JsonElementBase
    public final long getAsLong() {
        return this.value instanceof Number ? getNumber().longValue() : Long.parseLong(getAsString());
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || JsonPrimitiveValue.class != obj.getClass()) {
            return false;
        }
        JsonPrimitiveValue jsonPrimitiveValue = (JsonPrimitiveValue) obj;
        if (this.value == null) {
            if (jsonPrimitiveValue.value != null) {
                z = false;
            }
            return z;
        } else if (isIntegral(this) && isIntegral(jsonPrimitiveValue)) {
            return getNumber().longValue() == jsonPrimitiveValue.getNumber().longValue();
        } else {
            Object obj2 = this.value;
            // Other number pairs compare by double value, so Integer 5 and Double 5.0 are equal;
            // two NaNs count as equal although NaN != NaN in Java.
            if ((obj2 instanceof Number) && (jsonPrimitiveValue.value instanceof Number)) {
                double doubleValue = getNumber().doubleValue();
                double doubleValue2 = jsonPrimitiveValue.getNumber().doubleValue();
                if (doubleValue != doubleValue2) {
                    if (Double.isNaN(doubleValue) && Double.isNaN(doubleValue2)) {
                        return true;
                    }
                    return false;
                }
                return true;
            }
            // Non-numbers, or a number against a non-number, fall back to the stored object's
            // equals, so String "5" does not equal Integer 5.
            return obj2.equals(jsonPrimitiveValue.value);
        }
    }

    @Override // unnamed.JsonElementBase
    public final String getAsString() {
        Object obj = this.value;
        return obj instanceof Number ? getNumber().toString() : obj instanceof Boolean ? ((Boolean) obj).toString() : (String) obj;
    }

    public final Number getNumber() {
        Object obj = this.value;
        // A value that is neither String nor Number, such as a Boolean, makes the cast throw
        // ClassCastException.
        return obj instanceof String ? new StringNumber((String) obj) : (Number) obj;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        long doubleToLongBits;
        if (this.value == null) {
            return 31;
        }
        // Integral values hash their long value and other numbers the bits of their double value;
        // non-numbers use their own hashCode.
        if (isIntegral(this)) {
            doubleToLongBits = getNumber().longValue();
        } else {
            Object obj = this.value;
            if (!(obj instanceof Number)) {
                return obj.hashCode();
            }
            doubleToLongBits = Double.doubleToLongBits(getNumber().doubleValue());
        }
        // Folds the 64-bit value into an int by XOR of its upper and lower halves; a long of 5
        // gives 5.
        return (int) (doubleToLongBits ^ (doubleToLongBits >>> 32));
    }

    public JsonPrimitiveValue(String str) {
        setValue(str);
    }
}
