package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.eltatro.erp.R;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;

/**
 * An {@link androidx.appcompat.widget.AppCompatTextView} that applies a text appearance's
 * line height when the {@code textAppearanceLineHeightEnabled} theme attribute is true
 * (the default).
 */
public final class LineHeightTextView extends AppCompatTextView {

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // When the theme does not define the attribute, it counts as true.
        if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray a = context.getTheme().obtainStyledAttributes(resId, R.styleable.MaterialTextAppearance);
            Context viewContext = getContext();
            // Styleable indices of the line-height attributes, tried in order.
            int[] ids = new int[]{1, 2};
            int lineHeight = -1;
            for (int i = 0; i < ids.length && lineHeight < 0; i++) {
                lineHeight = MaterialResources.getDimensionPixelSize(viewContext, a, ids[i], -1);
            }
            // The TypedArray is recycled before use, since the size is already read.
            a.recycle();
            // Zero is applied. If neither attribute is set, the current line height is kept.
            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }
}
