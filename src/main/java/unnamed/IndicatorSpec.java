/*
 * Reads a progress indicator's size, inset, direction, behavior, colors and track color from XML
 * attributes and the theme when it is constructed. It checks the theme and attributes first, then
 * reads a single TypedArray and recycles it after the last read. Subclasses supply onSpecChanged.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.eltatro.erp.R;

public abstract class IndicatorSpec {
    public int[] indicatorColors;
    public int size;
    public int inset;
    public int direction;
    public int behavior;
    public int trackColor;

    public IndicatorSpec(Context context, AttributeSet attributeSet, int i, int i2) {
        this.indicatorColors = new int[0];
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.mtrl_progress_track_thickness);
        int[] iArr = StyleableIds.PROGRESS_INDICATOR_ATTRS;
        StyleHelper.checkTheme(context, attributeSet, i, i2);
        StyleHelper.checkAttributes(context, attributeSet, iArr, i, i2, new int[0]);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, iArr, i, i2);
        // Falls back to the library's track thickness dimension when the attribute is absent.
        this.size = AttributeReader.getDimension(context, obtainStyledAttributes, 8, dimensionPixelSize);
        // The inset is capped at half the size: with a size of 8 px and an inset attribute of 6
        // px, the inset becomes 4 px.
        this.inset = Math.min(AttributeReader.getDimension(context, obtainStyledAttributes, 7, 0), this.size / 2);
        this.direction = obtainStyledAttributes.getInt(4, 0);
        this.behavior = obtainStyledAttributes.getInt(1, 0);
        // Colors come from the theme's colorPrimary when unset, or from a single color value. When
        // the value is a reference (TypedValue type 1), they come from an int array resource,
        // which must not be empty.
        if (!obtainStyledAttributes.hasValue(2)) {
            this.indicatorColors = new int[]{ColorBlender.resolveColor(context, R.attr.colorPrimary, -1)};
        } else if (obtainStyledAttributes.peekValue(2).type != 1) {
            this.indicatorColors = new int[]{obtainStyledAttributes.getColor(2, -1)};
        } else {
            int[] intArray = context.getResources().getIntArray(obtainStyledAttributes.getResourceId(2, -1));
            this.indicatorColors = intArray;
            if (intArray.length == 0) {
                ArgumentChecks.fail("indicatorColors cannot be empty when indicatorColor is not used.");
                throw null;
            }
        }
        if (obtainStyledAttributes.hasValue(6)) {
            this.trackColor = obtainStyledAttributes.getColor(6, -1);
        } else {
            // Without an explicit track color, the first indicator color is used with its alpha
            // taken from the theme's disabledAlpha; the default of 0.2 gives 0.2 × 255 = 51.
            this.trackColor = this.indicatorColors[0];
            TypedArray obtainStyledAttributes2 = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.disabledAlpha});
            float f = obtainStyledAttributes2.getFloat(0, 0.2f);
            obtainStyledAttributes2.recycle();
            this.trackColor = ColorBlender.withAlpha(this.trackColor, (int) (f * 255.0f));
        }
        obtainStyledAttributes.recycle();
    }

    public abstract void onSpecChanged();
}
