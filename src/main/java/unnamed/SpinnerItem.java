package unnamed;

/**
 * One choice of the category symbol picker: icon is the key stored on the expense head, glyph the
 * character shown for it and label its name in the dropdown.
 */
public final class SpinnerItem {
    public final String icon;
    public final String glyph;
    public final String label;

    public SpinnerItem(String icon, String glyph, String label) {
        this.icon = icon;
        this.glyph = glyph;
        this.label = label;
    }

    /** The dropdown shows the glyph, then the label. */
    @Override
    public String toString() {
        return glyph + "  " + label;
    }
}
