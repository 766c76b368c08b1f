package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Dates for printed reports: the server's yyyy-MM-dd (alone or at the start of a timestamp) is
 * shown as "07 Mar 2024".
 */
public abstract class DateFormatter {
    /**
     * Null or blank gives an em dash; text that does not start with a yyyy-MM-dd date is returned
     * HTML-escaped as it stands.
     */
    public static String format(String date) {
        if (date == null || date.trim().isEmpty()) return "\u2014";
        String day = date.trim();
        if (day.length() >= 10) {
            try {
                SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                in.setLenient(false);
                return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(in.parse(day.substring(0, 10)));
            } catch (ParseException ignored) {
            }
        }
        return FileShareHelper.htmlEscapeOrEmpty(day);
    }
}
