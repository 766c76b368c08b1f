/*
 * JSON adapter for date values, with adapterType choosing one of three kinds. Type 1 reads and
 * writes java.sql.Time with an "hh:mm:ss a" pattern, and type 0 reads and writes java.sql.Date
 * with "MMM d, yyyy". Type 2 parses java.util.Date against a list of formats, falls back to an ISO
 * parser, and writes with the first format in the list. Date formats are not thread-safe, so every
 * use of them happens inside synchronized(this). A JSON null is read as a Java null for every
 * type.
 */
package unnamed;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class DateTypeAdapter extends Serializer {
    public static final BuiltinTypeAdapterFactory sqlDateFactory = new BuiltinTypeAdapterFactory(3);
    public static final BuiltinTypeAdapterFactory dateFactory = new BuiltinTypeAdapterFactory(4);
    public static final BuiltinTypeAdapterFactory timeFactory = new BuiltinTypeAdapterFactory(1);
    /**
     * Holds a SimpleDateFormat for types 0 and 1, or an ArrayList of DateFormat for type 2. Each
     * branch casts it to match.
     */
    public final Object format;
    public final int adapterType;

    public DateTypeAdapter(int adapterType) {
        super();
        this.adapterType = adapterType;
        switch (adapterType) {
            case 1: {
                format = new SimpleDateFormat("hh:mm:ss a");
                break;
            }
            case 2: {
                final ArrayList arrayList = new ArrayList();
                this.format = arrayList;
                final Locale us = Locale.US;
                // The US medium date-time format comes first, so it is tried first when reading
                // and is the only one used for writing.
                arrayList.add(DateFormat.getDateTimeInstance(2, 2, us));
                // The default-locale format is added only when that locale differs from US, which
                // avoids a duplicate entry.
                if (!Locale.getDefault().equals(us)) {
                    arrayList.add(DateFormat.getDateTimeInstance(2, 2));
                }
                // The explicit US pattern is added only when BuildInfo.majorVersion is at least 9.
                if (BuildInfo.majorVersion >= 9) {
                    arrayList.add(new SimpleDateFormat("MMM d, yyyy h:mm:ss a", us));
                    break;
                }
                break;
            }
            case 0:
            default: {
                format = new SimpleDateFormat("MMM d, yyyy");
                break;
            }
        }
    }

    @Override
    public final Object deserialize(final JsonInputReader jsonReader) {
        switch (this.adapterType) {
            case 1: {
                synchronized (this) {
                    // peek runs before nextString so that a JSON null is consumed rather than
                    // parsed as text.
                    if (jsonReader.peek() == JsonToken.NULL) {
                        jsonReader.nextNull();
                        return null;
                    }
                    final Date parsedTime;
                    try {
                        parsedTime = ((SimpleDateFormat) this.format).parse(jsonReader.nextString());
                    } catch (ParseException ex) {
                        // A ParseException is wrapped in ValidationException, so callers see a
                        // single failure type.
                        throw new ValidationException(ex);
                    }
                    // Only the millisecond value of the parsed date is kept and is turned into
                    // java.sql.Time.
                    return new Time(parsedTime.getTime());
                }
            }
            case 0: {
                synchronized (this) {
                    if (jsonReader.peek() == JsonToken.NULL) {
                        jsonReader.nextNull();
                        return null;
                    }
                    final Date parsedDate;
                    try {
                        parsedDate = ((SimpleDateFormat) this.format).parse(jsonReader.nextString());
                    } catch (ParseException ex) {
                        throw new ValidationException(ex);
                    }
                    return new java.sql.Date(parsedDate.getTime());
                }
            }
            default: {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    return null;
                }
                // The string is read outside the lock. Only the use of the shared formats is
                // synchronized.
                final String text = jsonReader.nextString();
                synchronized (this) {
                    Date parsed = null;
                    // Formats are tried in list order, and the first that parses wins. A
                    // ParseException just moves on to the next format.
                    for (DateFormat dateFormat : (ArrayList<DateFormat>) this.format) {
                        try {
                            parsed = dateFormat.parse(text);
                            break;
                        }
                        catch (ParseException ex) {
                            continue;
                        }
                    }
                    // When no listed format matches, IsoDateParser gets the same text starting at
                    // position 0. Its failure becomes a ValidationException that carries the text.
                    if (parsed == null) {
                        try {
                            return IsoDateParser.parse(text, new ParsePosition(0));
                        } catch (ParseException ex) {
                            throw new ValidationException(text, ex);
                        }
                    }
                    return parsed;
                }
            }
        }
    }

    @Override
    public final void serialize(final JsonOutputWriter jsonWriter, final Object o) throws IOException {
        switch (this.adapterType) {
            default: {
                final Date date = (Date) o;
                synchronized (this) {
                    if (date == null) {
                        jsonWriter.writeNull();
                        return;
                    }
                    // Output always uses list entry 0, the US format, so the written text does not
                    // depend on the device locale.
                    jsonWriter.writeString(((DateFormat) ((ArrayList) format).get(0)).format(date));
                }
                return;
            }
            case 1: {
                final Time time = (Time) o;
                synchronized (this) {
                    String formatted;
                    if (time != null) {
                        formatted = ((SimpleDateFormat) this.format).format(time);
                    }
                    else {
                        formatted = null;
                    }
                    // A null Time is passed to writeString(null) instead of writeNull.
                    jsonWriter.writeString(formatted);
                }
                return;
            }
            case 0: {
                final java.sql.Date sqlDate = (java.sql.Date) o;
                synchronized (this) {
                    String formatted;
                    if (sqlDate != null) {
                        formatted = ((SimpleDateFormat) this.format).format(sqlDate);
                    }
                    else {
                        formatted = null;
                    }
                    jsonWriter.writeString(formatted);
                }
                return;
            }
        }
    }
}
