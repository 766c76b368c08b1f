/*
 * Holds a regular expression compiled once at construction, so an invalid pattern fails there with
 * a PatternSyntaxException; toString returns the source pattern text.
 */
package unnamed;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class PatternWrapper implements Serializable {
    public final Pattern pattern;

    public PatternWrapper(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    @Override
    public final String toString() {
        String pattern = this.pattern.toString();
        return pattern;
    }

}
