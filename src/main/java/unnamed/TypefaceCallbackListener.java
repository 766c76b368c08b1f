/*
 * Font callback that applies a typeface to the TypefaceTextHelper held in owner.target.
 * onStyleChanged applies the typeface given at construction, and onFontApplied applies the one it
 * receives. The helper redraws only when updateTypeface reports a change.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceCallbackListener extends FontStyleCallback {
    public boolean cancelled;
    public final HandlerTarget owner;
    public final Typeface typeface;

    public TypefaceCallbackListener(HandlerTarget handlerTarget, Typeface typeface) {
        this.typeface = typeface;
        this.owner = handlerTarget;
    }

    @Override
    public final void onStyleChanged(int i) {
        // Once cancelled is true, both callbacks do nothing, so a stale font load cannot overwrite
        // a newer one.
        if (this.cancelled) {
            return;
        }
        TypefaceTextHelper helper = (TypefaceTextHelper) this.owner.target;
        if (helper.updateTypeface(this.typeface)) {
            helper.refresh(false);
        }
    }

    @Override
    public final void onFontApplied(Typeface typeface, boolean z) {
        if (this.cancelled) {
            return;
        }
        TypefaceTextHelper helper = (TypefaceTextHelper) this.owner.target;
        if (helper.updateTypeface(typeface)) {
            helper.refresh(false);
        }
    }
}
