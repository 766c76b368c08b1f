/*
 * Holds four colour ints. The string constructor parses each one with Color.parseColor, which
 * throws IllegalArgumentException on an unrecognised string; the empty constructor leaves all four
 * at zero.
 */
package unnamed;

import android.graphics.Color;

public final class ColorPalette {
    public int accent;

    public int primary;
    public int secondary;
    public int tertiary;

    public ColorPalette(String paletteStr1, String paletteStr2, String paletteStr3, String paletteStr4) {
        this.primary = Color.parseColor(paletteStr1);
        this.secondary = Color.parseColor(paletteStr2);
        this.tertiary = Color.parseColor(paletteStr3);
        this.accent = Color.parseColor(paletteStr4);
    }

    public ColorPalette() {
    }
}
