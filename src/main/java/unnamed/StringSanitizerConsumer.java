/*
 * Passes each accepted String to IntentSanitizer.a when mode is 0 and to IntentSanitizer.b for any
 * other mode; input that is not a String fails the cast.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Consumer;

public final class StringSanitizerConsumer implements Consumer {
    public final int mode;

    public StringSanitizerConsumer(int mode) {this.mode = mode;}

    @Override
    public final void accept(Object obj) {
        int mode = this.mode;
        String str = (String) obj;
        switch (mode) {
            case 0:
                IntentSanitizer.a(str);
                return;
            default:
                IntentSanitizer.b(str);
                return;
        }
    }
}
