/*
 * Supplies a value on invoke, chosen by kind: kind 0 derives it from the held ComponentActivity
 * through ComponentActivity.c, and any other kind returns the held object unchanged.
 */
package unnamed;

import androidx.activity.ComponentActivity;

public final class ActivityValueSupplier implements BackPressedHandler {
    public final int kind;
    public final Object source;

    public ActivityValueSupplier(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override // unnamed.BackPressedHandler
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ComponentActivity.c((ComponentActivity) this.source);
            default:
                return this.source;
        }
    }
}
