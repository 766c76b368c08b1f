/*
 * Holds the settings for a linear indeterminate progress indicator and checks them against the
 * chosen indeterminate type.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

public final class LinearIndeterminateIndicator extends IndicatorSpec {
    public int indeterminateType;
    public int indicatorDirection;
    public boolean forcedIndeterminate;

    @Override
    public final void validateParams() {
        int i = this.indeterminateType;
        if (i == 0) {
            if (this.cornerRadius > 0) {
                // A radius of 1 or more is reported even when enough colors are present, because
                // the color check sits in the else branch.
                Preconditions2.checkArgument("Rounded corners are not supported in contiguous indeterminate animation.");
            } else {
                if (this.indicatorColors.length >= 3) {
                    return;
                }
                Preconditions2.checkArgument("Contiguous indeterminate animation must be used with 3 or more indicator colors.");
            }
        }
    }

    public LinearIndeterminateIndicator(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }
}
