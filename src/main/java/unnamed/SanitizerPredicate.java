/*
 * A Predicate whose kind, fixed at construction, selects which IntentSanitizer.Builder check it
 * calls. Kinds 0 to 10 map to Builder methods, and any other kind goes to Predicate.b.
 */
package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/** Predicate that dispatches to one of the {@link IntentSanitizer.Builder} checks selected by {@code kind}. */
public final class SanitizerPredicate implements Predicate {

  public final int kind;

  public SanitizerPredicate(int kind) {
    this.kind = kind;
  }

  @Override
  public final boolean test(Object object) {
    // Each case casts the argument to the type its check takes, so an argument of another type
    // throws ClassCastException. Cases 1 and 10 pass the argument uncast.
    switch (kind) {
      case 0:
        return IntentSanitizer.Builder.j((ComponentName) object);
      case 1:
        return IntentSanitizer.Builder.i(object);
      case 2:
        return IntentSanitizer.Builder.p((String) object);
      case 3:
        return IntentSanitizer.Builder.l((Uri) object);
      case 4:
        return IntentSanitizer.Builder.b((String) object);
      case 5:
        return IntentSanitizer.Builder.k((String) object);
      case 6:
        return IntentSanitizer.Builder.f((String) object);
      case 7:
        return IntentSanitizer.Builder.a((ComponentName) object);
      case 8:
        return IntentSanitizer.Builder.m((Uri) object);
      case 9:
        return IntentSanitizer.Builder.q((ClipData) object);
      case 10:
        return IntentSanitizer.Builder.o(object);
      default:
        return Predicate.b(object);
    }
  }

}
