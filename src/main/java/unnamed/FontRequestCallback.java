/*
 * Receives the result of an asynchronous font request for a TextAppearance. On success it stores
 * the fetched typeface with the appearance's style applied; on failure it only marks the font
 * resolved. Either way the outcome is passed on to the FontStyleCallback.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public final class FontRequestCallback extends ResourcesCompat.FontCallback {
   public final TextAppearance target;
   public final FontStyleCallback fallbackHolder;

   public FontRequestCallback(TextAppearance target, FontStyleCallback fallbackHolder) {
      this.target = target;
      this.fallbackHolder = fallbackHolder;
   }

   @Override
   public final void onFontRetrievalFailed(int reason) {
      this.target.fontResolved = true;
      this.fallbackHolder.onStyleChanged(reason);
   }

   @Override
   public final void onFontRetrieved(Typeface typeface) {
      TextAppearance appearance = this.target;
      // Typeface.create derives the variant that carries the appearance's textStyle, such as bold
      // or italic, from the fetched family.
      typeface = Typeface.create(typeface, appearance.textStyle);
      appearance.typeface = typeface;
      appearance.fontResolved = true;
      this.fallbackHolder.onFontApplied(typeface, false);
   }
}
