/*
 * Holds fixed colour palettes and maps free-text project status strings to one of five numeric
 * codes and a display label. Labels come from the codes, and the codes come from the normalised
 * status, so all three methods agree on blank and "active" input.
 */
package unnamed;

import java.util.Locale;

public abstract class StatusThemes {
    /**
     * Each palette is built from four hex colour strings.
     */
    public static final ColorPalette greenTheme = new ColorPalette("#F3FBF7", "#A7E3C8", "#DDF5EA", "#0B7A52");
    public static final ColorPalette slateTheme = new ColorPalette("#F4F6FB", "#C9D2E3", "#E3E8F2", "#334E7A");
    public static final ColorPalette amberTheme = new ColorPalette("#FFFAF0", "#F3D59B", "#FDEFD2", "#9A5B00");
    public static final ColorPalette orangeTheme = new ColorPalette("#FFF6F0", "#F7C4A2", "#FDE3D2", "#B4460F");
    public static final ColorPalette roseTheme = new ColorPalette("#FFF4F5", "#F4B6BF", "#FCE1E5", "#B42335");
    public static final ColorPalette greenDarkTheme = new ColorPalette("#12251F", "#1F5C45", "#0F3A2C", "#6EE7B7");
    public static final ColorPalette indigoDarkTheme = new ColorPalette("#161E36", "#34406A", "#1F2A4A", "#AFC2E8");
    public static final ColorPalette amberDarkTheme = new ColorPalette("#241E12", "#6B5220", "#3A2E12", "#F4C35A");
    public static final ColorPalette orangeDarkTheme = new ColorPalette("#271A12", "#7A4222", "#3F2414", "#FDBA8C");
    public static final ColorPalette roseDarkTheme = new ColorPalette("#27151A", "#7A2A38", "#3D1A20", "#FCA5A5");

    /**
     * Exact phrases are checked first, so "substantially complete" gives 0 rather than 1. The
     * substring tests then run in order, so "completed, on hold" gives 1 because "complete" is
     * tested before "hold". Null input normalises to "Active Site" and gives 0.
     */
    public static int statusCode(String status) {
        final String s = normalizeStatus(status).toLowerCase(Locale.US);
        if (s.equals("active site") || s.equals("finishing") || s.equals("snagging") || s.equals("substantially complete")) return 0;
        if (s.contains("complete") || s.contains("settle") || s.contains("closed") || s.contains("handover") ||
            s.contains("handed") || s.contains("defects")) return 1;
        if (s.contains("hold") || s.contains("suspend")) return 3;
        if (s.contains("cancel") || s.contains("terminat")) return 4;
        // Anything unmatched, including "planning", falls through to 2.
        return 2;
    }

    public static String statusLabel(String status) {
        // Code 2 and any other code fall to the default "Planning" label.
        switch (statusCode(status)) {
            case 0: return "Active Site";
            case 1: return "Completed";
            case 3: return "On hold";
            case 4: return "Cancelled";
            default: return "Planning";
        }
    }

    public static String normalizeStatus(String status) {
        // Null, blank or any-case "active" become "Active Site"; every other value is returned
        // trimmed.
        return status == null || status.trim().isEmpty() || "active".equalsIgnoreCase(status.trim()) ? "Active Site" : status.trim();
    }
}
