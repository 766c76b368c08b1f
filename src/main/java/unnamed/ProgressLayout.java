/*
 * A StyledBase subclass that forwards its four constructor arguments and overrides reset with an
 * empty body, so resetting leaves its three int fields untouched.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

public final class ProgressLayout extends StyledBase {
    public int extraState;
    public int pendingCount;
    public int lastIndex;

    @Override
    public final void reset() {

    }
    public ProgressLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

}
