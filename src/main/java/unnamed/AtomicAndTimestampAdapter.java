/*
 * Gson streaming serializer that wraps a delegate Serializer, with kind choosing one of four
 * conversions in both directions. Kind 0 maps an AtomicLong to and from a single long, and kind 1
 * maps an AtomicLongArray to a JSON array of longs. Kind 2 adds null handling around the delegate,
 * and any other kind writes a Timestamp through the delegate and turns the Date it reads back into
 * a Timestamp.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonToken;

public final class AtomicAndTimestampAdapter extends Serializer {
    public final int kind;
    public final Serializer delegate;

    public AtomicAndTimestampAdapter(Serializer serializer, int i) {
        super();
        this.kind = i;
        this.delegate = serializer;
    }

    @Override
    public final void serialize(JsonWriter writer, Object obj) throws IOException {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 dereference obj, so they expect a non-null value; only the boxed
                // long reaches the delegate.
                this.delegate.serialize(writer, Long.valueOf(((AtomicLong) obj).get()));
                return;
            case 1:
                AtomicLongArray atomicLongArray = (AtomicLongArray) obj;
                writer.beginArray();
                int length = atomicLongArray.length();
                // Each element is written by the delegate in index order inside one JSON array; an
                // empty AtomicLongArray is written as [].
                for (int i = 0; i < length; i++) {
                    this.delegate.serialize(writer, Long.valueOf(atomicLongArray.get(i)));
                }
                writer.endArray();
                return;
            case 2:
                // Kind 2 writes JSON null itself, so the delegate is never handed null while
                // writing.
                if (obj == null) {
                    writer.nullValue();
                    return;
                } else {
                    this.delegate.serialize(writer, obj);
                    return;
                }
            default:
                this.delegate.serialize(writer, (Timestamp) obj);
                return;
        }
    }

    @Override
    public final Object deserialize(JsonReader reader) throws MalformedURLException, UnknownHostException, IOException {
        Object obj = null;
        Number l;
        ArrayList arrayList;
        switch (this.kind) {
            case 0:
                // The delegate's result is read as any Number and truncated by longValue(), e.g. a
                // Double 3.7 becomes AtomicLong 3.
                l = (Number) this.delegate.deserialize(reader);
                return new AtomicLong(l.longValue());
            case 1:
                // Values are gathered in a list first because the element count is unknown until
                // the array ends; the AtomicLongArray is then sized exactly and filled in the same
                // order.
                arrayList = new ArrayList();
                reader.beginArray();
                while (reader.hasNext()) {
                    arrayList.add(Long.valueOf(((Number) this.delegate.deserialize(reader)).longValue()));
                }
                reader.endArray();
                int size = arrayList.size();
                AtomicLongArray atomicLongArray = new AtomicLongArray(size);
                for (int i = 0; i < size; i++) {
                    atomicLongArray.set(i, ((Long) arrayList.get(i)).longValue());
                }
                return atomicLongArray;
            case 2:
                // A JSON null token is consumed here and null is returned without calling the
                // delegate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                } else {
                    obj = this.delegate.deserialize(reader);
                }
                return obj;
            default:
                Date date = (Date) this.delegate.deserialize(reader);
                // A null Date yields null; otherwise the epoch milliseconds carry over, e.g.
                // getTime() 1000 gives a Timestamp one second after the epoch.
                if (date != null) {
                    return new Timestamp(date.getTime());
                }
                return null;
        }
    }
}
