/*
 * Keeps the paint, measured size and dirty flag for one text label, with a weak link to its owning
 * drawable and a font callback bound to this state.
 */
package unnamed;

import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class TextLabelState {
    public TextAppearance textAppearance;
    public float textWidth;
    public float textHeight = 0.0f;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    public final TextPaint textPaint = new TextPaint(1);
    public final FontLoadCallback callback = new FontLoadCallback(this);
    public boolean dirty = true;
    public WeakReference viewRef = new WeakReference(null);

    public TextLabelState(ObservableDrawable observableDrawable) {
        this.viewRef = new WeakReference(observableDrawable);
    }

    public final void measureText(String str) {
        this.textWidth = str == null ? 0.0f : this.textPaint.measureText((CharSequence) str, 0, str.length());
        // Height is only the magnitude of the font ascent, without the descent, and a null string
        // gives 0 for both width and height.
        this.textHeight = str == null ? 0.0f : Math.abs(this.textPaint.getFontMetrics().ascent);
        this.dirty = false;
    }
}
