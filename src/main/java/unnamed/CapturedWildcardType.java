/*
 * Immutable WildcardType holding exactly one upper bound and at most one lower bound, both checked
 * and canonicalized in the constructor. A lower bound forces the upper bound to Object, so every
 * instance describes "?", "? extends X" or "? super X", which is how toString prints it. equals
 * compares through TypeHelpers against any WildcardType. The getters build a new array on each
 * call, except that a missing lower bound returns the shared TypeHelpers.EMPTY_TYPE_ARRAY.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

public final class CapturedWildcardType implements WildcardType, Serializable {

    public final Type lowerBound;
    public final Type upperBound;

    public CapturedWildcardType(final Type[] upperBounds, final Type[] lowerBounds) {
        ArgumentChecks.checkArgument(lowerBounds.length <= 1);
        ArgumentChecks.checkArgument(upperBounds.length == 1);
        if (lowerBounds.length == 1) {
            // Dereferences the bound so that a null lower bound fails with NullPointerException
            // before any other check.
            lowerBounds[0].getClass();
            TypeHelpers.checkNotPrimitive(lowerBounds[0]);
            // With a lower bound the upper bound must be Object
            ArgumentChecks.checkArgument(upperBounds[0] == Object.class);
            this.lowerBound = TypeHelpers.canonicalize(lowerBounds[0]);
            this.upperBound = Object.class;
            return;
        }
        upperBounds[0].getClass();
        TypeHelpers.checkNotPrimitive(upperBounds[0]);
        // A null here marks the absence of a lower bound, and getLowerBounds, hashCode and
        // toString test for it.
        this.lowerBound = null;
        this.upperBound = TypeHelpers.canonicalize(upperBounds[0]);
    }

    @Override
    public final boolean equals(final Object o) {
        return o instanceof WildcardType && TypeHelpers.equal(this, (WildcardType)o);
    }

    @Override
    public final Type[] getLowerBounds() {
        final Type lowerBound = this.lowerBound;
        if (lowerBound != null) {
            final Type[] array = new Type[1];
            array[0] = lowerBound;
            return array;
        }
        return TypeHelpers.EMPTY_TYPE_ARRAY;
    }

    @Override
    public final Type[] getUpperBounds() {
        final Type[] array = new Type[1];
        array[0] = this.upperBound;
        return array;
    }

    @Override
    public final int hashCode() {
        final Type lowerBound = this.lowerBound;
        int n;
        if (lowerBound != null) {
            n = lowerBound.hashCode() + 31;
        }
        else {
            n = 1;
        }
        // Addition binds before XOR. With no lower bound n is 1, so the result is 1 ^ (upper hash
        // + 31).
        return n ^ this.upperBound.hashCode() + 31;
    }

    @Override
    public final String toString() {
        final Type lowerBound = this.lowerBound;
        if (lowerBound != null) {
            return "? super " + TypeHelpers.typeToString(lowerBound);
        }
        final Type upperBound = this.upperBound;
        if (upperBound == Object.class) {
            return "?";
        }
        return "? extends " + TypeHelpers.typeToString(upperBound);
    }
}
