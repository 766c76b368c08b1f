/*
 * Reads text-style attributes from a style resource into fixed fields, then resolves a Typeface
 * and applies it to a TextPaint. The typeface and fontResolved fields are mutable state shared by
 * every method. Once fontResolved is set, loadFont returns the cached typeface and fetchFontAsync
 * reports it straight away. applyFontAsync first paints with a fallback typeface and then starts
 * an asynchronous fetch whose result goes to a FontCallbackWrapper.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.TypefaceUtils;

public final class TextAppearance {
    public final int fontId;
    public final float letterSpacing;
    public final String fontFamilyName;
    public final int textStyle;
    public final float shadowDx, shadowDy, shadowRadius;
    public final ColorStateList textColor;
    public final ColorStateList shadowColor;
    public final float textSize;
    public final int typefaceIndex;
    public final boolean hasLetterSpacing;
    /**
     * Set once a font lookup has finished, whether it succeeded or failed; later calls reuse the
     * stored typeface and do not look it up again.
     */
    public boolean fontResolved = false;

    public Typeface typeface;

    public TextAppearance(Context context, int resId) {
        // Attributes are read by their position in ProgressAttrs.styleIdsH, so these indices must
        // match that array's order.
        TypedArray a = context.obtainStyledAttributes(resId, ProgressAttrs.styleIdsH);
        this.textSize = a.getDimension(0, 0f);
        this.textColor = MaterialResources.getColorStateList(context, a, 3);
        MaterialResources.getColorStateList(context, a, 4);
        MaterialResources.getColorStateList(context, a, 5);
        this.textStyle = a.getInt(2, 0);
        // The default of 1 selects sans serif in createDefaultTypeface.
        this.typefaceIndex = a.getInt(1, 1);
        // Index 12 is preferred when present, and the same index supplies both the font resource
        // id and the family name.
        int fontNameId = a.hasValue(12) ? 12 : 10;
        this.fontId = a.getResourceId(fontNameId, 0);
        this.fontFamilyName = a.getString(fontNameId);
        a.getBoolean(14, false);
        this.shadowColor = MaterialResources.getColorStateList(context, a, 6);
        this.shadowDx = a.getFloat(7, 0.0f);
        this.shadowDy = a.getFloat(8, 0.0f);
        this.shadowRadius = a.getFloat(9, 0.0f);
        a.recycle();
        TypedArray a2 = context.obtainStyledAttributes(resId, ProgressAttrs.styleIdsX);
        // Recorded separately so that applyToPaint leaves the paint's letter spacing alone when
        // the style doesn't set it.
        this.hasLetterSpacing = a2.hasValue(0);
        this.letterSpacing = a2.getFloat(0, 0.0f);
        a2.recycle();
    }

    /**
     * Fallback order: an existing typeface is kept; otherwise the family name is tried; otherwise
     * typefaceIndex chooses 1 sans serif, 2 serif, 3 monospace, or default for anything else. Each
     * choice is combined with textStyle.
     */
    public final void createDefaultTypeface() {
        Typeface s;
        Typeface typeface = this.typeface;
        if (typeface == null) {
            String familyName = this.fontFamilyName;
            if (familyName != null) {
                typeface = Typeface.create(familyName, this.textStyle);
            }
        }
        if (typeface == null) {
            switch (this.typefaceIndex) {
                case 1:
                    s = Typeface.SANS_SERIF;
                    break;
                case 2:
                    s = Typeface.SERIF;
                    break;
                case 3:
                    s = Typeface.MONOSPACE;
                    break;
                default:
                    s = Typeface.DEFAULT;
                    break;
            }
            typeface = Typeface.create(s, this.textStyle);
        }
        this.typeface = typeface;
    }

    /**
     * Synchronous resolution. A restricted context skips the resource lookup. Missing fonts are
     * ignored silently and other errors are only logged, so createDefaultTypeface always runs
     * after the lookup to fill a null typeface.
     */
    public final Typeface loadFont(Context context) {
        if (this.fontResolved) {
            return this.typeface;
        }
        if (!context.isRestricted()) {
            try {
                Typeface typeface2 = ResourcesCompat.getFont(context, this.fontId);
                // A null result clears any earlier typeface, so the fallback below is rebuilt from
                // the family name or the generic family.
                this.typeface = typeface2;
                if (typeface2 != null) {
                    this.typeface = Typeface.create(typeface2, this.textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException e) {
                // font not available; the default typeface is used below
            } catch (Exception e2) {
                StringBuilder sb = new StringBuilder("Error loading font ");
                sb.append(this.fontFamilyName);
                Log.d("TextAppearance", sb.toString(), e2);
            }
        }
        createDefaultTypeface();
        this.fontResolved = true;
        return this.typeface;
    }

    /**
     * A cached font is resolved synchronously, and fontId 0 marks the font resolved since there is
     * nothing to fetch. In either case the callback gets the typeface at once. Otherwise an
     * asynchronous request is made, and failures report onStyleChanged(1) for a missing resource
     * or -3 for any other error, after marking the font resolved.
     */
    public final void fetchFontAsync(Context context, FontStyleCallback fontStyleCallback) {
        int i = this.fontId;
        if (i != 0 ? ResourcesCompat.getCachedFont(context, i) != null : false) {
            loadFont(context);
        } else {
            createDefaultTypeface();
        }
        if (i == 0) {
            this.fontResolved = true;
        }
        if (this.fontResolved) {
            fontStyleCallback.onFontApplied(this.typeface, true);
            return;
        }
        try {
            ResourcesCompat.getFont(context, i, new FontRequestCallback(this, fontStyleCallback), null);
        } catch (Resources.NotFoundException e) {
            this.fontResolved = true;
            fontStyleCallback.onStyleChanged(1);
        } catch (Exception e2) {
            StringBuilder sb = new StringBuilder("Error loading font ");
            sb.append(this.fontFamilyName);
            Log.d("TextAppearance", sb.toString(), e2);
            this.fontResolved = true;
            fontStyleCallback.onStyleChanged(-3);
        }
    }

    /**
     * A cached font is applied at once and no callback is made. Otherwise the fallback typeface is
     * painted immediately so text draws before the fetch completes.
     */
    public final void applyFontAsync(Context context, TextPaint textPaint, FontStyleCallback fontStyleCallback) {
        int i = this.fontId;
        if (i != 0 ? ResourcesCompat.getCachedFont(context, i) != null : false) {
            applyToPaint(context, textPaint, loadFont(context));
            return;
        }
        createDefaultTypeface();
        Typeface typeface = this.typeface;
        applyToPaint(context, textPaint, typeface);
        fetchFontAsync(context, new FontCallbackWrapper(this, context, textPaint, fontStyleCallback));
    }

    public final void applyToPaint(Context context, TextPaint textPaint, Typeface typeface) {
        boolean z;
        // A non-null result from the weight adjustment replaces the given typeface.
        Typeface resolve = TypefaceUtils.maybeCopyWithFontWeightAdjustment(context.getResources().getConfiguration(), typeface);
        if (resolve != null) {
            typeface = resolve;
        }
        textPaint.setTypeface(typeface);
        // Only style bits that textStyle asks for but the typeface lacks are synthesised. For
        // example, textStyle 3 with a bold typeface (style 1) gives 2, so the text is skewed but
        // not fake-bolded.
        int i = (~typeface.getStyle()) & this.textStyle;
        boolean z2 = false;
        if ((i & 1) != 0) {
            z = true;
        } else {
            z = false;
        }
        textPaint.setFakeBoldText(z);
        if ((i & 2) != 0) {
            z2 = true;
        }
        // A skew of -0.25 imitates italic when the typeface has no italic style.
        textPaint.setTextSkewX(z2 ? -0.25f : 0.0f);
        textPaint.setTextSize(this.textSize);
        if (this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }
}
