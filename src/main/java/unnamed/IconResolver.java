package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * The symbols an expense category can carry. icons is the picker's list, in dropdown order;
 * resolve turns a stored icon key into the glyph shown for it.
 */
public abstract class IconResolver {
    public static final List<SpinnerItem> icons = Arrays.asList(
            new SpinnerItem("construction", "\uD83C\uDFD7\uFE0F", "Construction"),
            new SpinnerItem("foundation", "\uD83E\uDDF1", "Bricks & blocks"),
            new SpinnerItem("carpenter", "\uD83E\uDEB5", "Wood & carpentry"),
            new SpinnerItem("hardware", "\uD83D\uDD29", "Steel & hardware"),
            new SpinnerItem("bolt", "\u26A1", "Electricity"),
            new SpinnerItem("plumbing", "\uD83D\uDEB0", "Plumbing & water"),
            new SpinnerItem("format_paint", "\uD83C\uDFA8", "Paint & finishing"),
            new SpinnerItem("engineering", "\uD83D\uDC77", "Labour"),
            new SpinnerItem("handyman", "\uD83D\uDD27", "Tools & machinery"),
            new SpinnerItem("local_shipping", "\uD83D\uDE9A", "Transport"),
            new SpinnerItem("local_gas_station", "\u26FD", "Fuel"),
            new SpinnerItem("restaurant", "\uD83C\uDF7D\uFE0F", "Food"),
            new SpinnerItem("description", "\uD83D\uDCC4", "Fees & permits"),
            new SpinnerItem("business", "\uD83C\uDFE2", "Office"),
            new SpinnerItem("category", "\uD83D\uDCE6", "Other"));

    /**
     * Null for a null key or one that is not in icons, so callers can fall back to their own
     * text.
     */
    public static String resolve(String key) {
        if (key == null) return null;
        for (SpinnerItem item : icons) {
            if (item.icon.equals(key)) return item.glyph;
        }
        return null;
    }
}
