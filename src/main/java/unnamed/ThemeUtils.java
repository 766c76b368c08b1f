/*
 * Static helpers that look up a theme attribute and read it as a boolean, falling back to a
 * default.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

/**
 * Utilities for dealing with themes.
 */
public abstract class ThemeUtils {

public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
    TypedValue typedValue = resolveTypedValue(context, attr);
    // Returns the default unless the attribute resolved to a boolean-typed value; for example, an
    // integer attribute yields the default.
    if (typedValue != null && typedValue.type == TypedValue.TYPE_INT_BOOLEAN) {
      return typedValue.data != 0;
    }
    return defaultValue;
}

public static TypedValue resolveTypedValue(Context context, int attr) {
    TypedValue typedValue = new TypedValue();
    // Passing true follows references to the final value. The method returns null when the theme
    // does not define the attribute.
    if (context.getTheme().resolveAttribute(attr, typedValue, true)) {
      return typedValue;
    }
    return null;
}

}
