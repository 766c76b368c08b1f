/*
 * Marks the owning label state dirty and asks its drawable to redraw when a font style changes or
 * a font arrives asynchronously.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontLoadCallback extends FontStyleCallback {
    public final TextLabelState owner;

    public FontLoadCallback(TextLabelState owner) {
        this.owner = owner;
    }

    @Override
    public final void onStyleChanged(int reason) {
        TextLabelState textLabelState = this.owner;
        textLabelState.dirty = true;
        // If the reference yields nothing, only the dirty flag is set and the redraw waits for the
        // next draw.
        DrawableHolder drawableHolder = (DrawableHolder) textLabelState.viewRef.get();
        if (drawableHolder != null) {
            ((LabelDrawable) drawableHolder).invalidateSelf();
        }
    }

    @Override
    public final void onFontApplied(Typeface typeface, boolean synchronous) {
        // A synchronous result is ignored here; only a font delivered later sets the dirty flag
        // and triggers a redraw.
        if (!synchronous) {
            TextLabelState textLabelState = this.owner;
            textLabelState.dirty = true;
            DrawableHolder drawableHolder = (DrawableHolder) textLabelState.viewRef.get();
            if (drawableHolder != null) {
                ((LabelDrawable) drawableHolder).invalidateSelf();
            }
        }
    }
}
