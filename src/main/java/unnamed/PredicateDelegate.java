/*
 * Wraps a Predicate and an operand and picks one of three combining calls by kind. Kinds 0 and 1
 * pass both predicates and the tested object to Predicate.a and Predicate.d. Any other kind,
 * including the 2 set by the Class constructor, hands the class, the predicate and the object to
 * IntentSanitizer.Builder.e.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class PredicateDelegate implements Predicate {
    public final int kind;
    public final Predicate predicate;
    public final Object operand;

    public PredicateDelegate(Class cls, Predicate predicate) {
        this.kind = 2;
        this.operand = cls;
        this.predicate = predicate;
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        int kind = this.kind;
        Predicate predicate = this.predicate;
        Object operand = this.operand;
        switch (kind) {
            case 0:
                return Predicate.a(predicate, (Predicate) operand, obj);
            case 1:
                return Predicate.d(predicate, (Predicate) operand, obj);
            // The Class constructor fixes kind at 2 because a Class operand would fail the
            // Predicate cast in cases 0 and 1.
            default:
                return IntentSanitizer.Builder.e((Class) operand, predicate, obj);
        }
    }

    public PredicateDelegate(Predicate predicate, Predicate predicate2, int kind) {
        this.kind = kind;
        this.predicate = predicate;
        this.operand = predicate2;
    }
}
