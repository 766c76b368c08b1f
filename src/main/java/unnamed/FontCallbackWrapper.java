/*
 * Wraps a FontStyleCallback so that an arriving typeface is first applied to a TextPaint through
 * the TextAppearance and then passed on. Style changes go straight to the wrapped callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class FontCallbackWrapper extends FontStyleCallback {
    public final TextAppearance typefaceLoader;
    public final Context context;
    public final TextPaint paint;
    public final FontStyleCallback delegate;

    public FontCallbackWrapper(TextAppearance typefaceLoader, Context context, TextPaint paint, FontStyleCallback delegate) {
        this.typefaceLoader = typefaceLoader;
        this.context = context;
        this.paint = paint;
        this.delegate = delegate;
    }

    @Override // unnamed.FontStyleCallback
    public final void onStyleChanged(int style) {
        this.delegate.onStyleChanged(style);
    }

    @Override // unnamed.FontStyleCallback
    public final void onFontApplied(Typeface typeface, boolean z) {
        // The paint is updated before the delegate is told, so the delegate already sees the paint
        // using the new typeface.
        this.typefaceLoader.applyToPaint(this.context, this.paint, typeface);
        this.delegate.onFontApplied(typeface, z);
    }
}
