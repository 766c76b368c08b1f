/*
 * Tests one intent component, which is a Uri, a String or a ComponentName, against a fixed value,
 * with kind choosing which check runs.
 */
package unnamed;

import android.content.ComponentName;
import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentFilterPredicate implements Predicate {

    public final int kind;
    public final String value;

    public IntentFilterPredicate(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public boolean test(Object object) {
        // kind also fixes the argument type. For example, kind 1 needs a String and is exact
        // equality, so "view" matches only "view". Kinds other than 0 to 4 fall to the default Uri
        // check, and an argument of the wrong type throws ClassCastException.
        switch (kind) {
            case 0:
                return IntentSanitizer.Builder.g(value, (Uri) object);
            case 1:
                return value.equals((String) object);
            case 2:
                return IntentSanitizer.Builder.c(value, (ComponentName) object);
            case 3:
                return IntentSanitizer.Builder.n(value, (Uri) object);
            case 4:
                return IntentSanitizer.Builder.d(value, (Uri) object);
            default:
                return IntentSanitizer.Builder.h(value, (Uri) object);
        }
    }
}
