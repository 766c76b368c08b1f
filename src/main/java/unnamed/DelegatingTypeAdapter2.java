/*
 * Serializer that hands its work to another serializer found lazily in the context's factory list.
 * The search takes the first factory after fieldType, or after fallbackFactory when fieldType is
 * not listed, whose newCall returns non-null; the result is cached in delegate and shared by
 * deserialize and serialize. The two flags cut this short: readNulls makes deserialize skip the
 * value and return null, and writeNulls makes serialize write a JSON null. If no factory yields a
 * serializer, an IllegalArgumentException naming the reporter type is raised.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.List;

public final class DelegatingTypeAdapter2 extends Serializer {

    public final ExclusionFilter fieldType;

    public final boolean readNulls;

    public final boolean writeNulls;

    public final ArrayFormatter context;

    public final TypeToken reporter;

    /**
     * Null until the first read or write; once found, both directions reuse it and no further
     * search is done.
     */
    public Serializer delegate;

    public DelegatingTypeAdapter2(ExclusionFilter fieldType, boolean readNulls, boolean writeNulls, ArrayFormatter context, TypeToken reporter) {
        super();
        this.fieldType = fieldType;
        this.readNulls = readNulls;
        this.writeNulls = writeNulls;
        this.context = context;
        this.reporter = reporter;
    }

    @Override
    public final Object deserialize(JsonInputReader reader) throws MalformedURLException, UnknownHostException, JsonParseError {
        // skipValue still consumes the value, so the reader ends up past it and the delegate is
        // never looked up.
        if(readNulls)
        {
            reader.skipValue();
            return null;
        }
        Serializer serializer = delegate;
        if (serializer == null) {
            boolean found = false;
            ArrayFormatter context = this.context;
            List factories = context.factories;
            Object skipPast = fieldType;
            // If fieldType is not in the list, the search starts after fallbackFactory instead.
            if (!factories.contains(skipPast)) {
                skipPast = context.fallbackFactory;
            }
            // Use the first factory after skipPast that yields an adapter
            Iterator iterator = factories.iterator();
            Serializer serializer2;
            while (true) {
                boolean hasNext = iterator.hasNext();
                TypeToken typeToken = reporter;
                if (!hasNext) {
                    // Reached when no factory after the starting point yields a serializer; if
                    // that starting factory is absent as well, found stays false and every factory
                    // is passed over.
                    TransitionInterpolator.throwIllegalArgumentWith(typeToken, "GSON cannot serialize ");
                    return null;
                }
                CallFactory factory = (CallFactory) iterator.next();
                // With factories [A, B, C] and fieldType B, A is passed over, B only sets found
                // without being asked, and C is the first one asked.
                if (!found) {
                    if (factory == skipPast)
                        found = true;
                }
                else if ((serializer2 = factory.newCall(context, typeToken)) != null) {
                    serializer = serializer2;
                    // Caching the result means the search runs at most once per adapter until it
                    // succeeds.
                    delegate = serializer;
                    break;
                }
            }
        }
        return serializer.deserialize(reader);
    }

    @Override
    public final void serialize(JsonOutputWriter writer, Object value) throws IOException {
        // When set, no delegate is looked up for writing; a JSON null is written in place of the
        // value.
        if(writeNulls)
        {
            writer.nullValue();
            return;
        }
        // Same search as in deserialize, and its result fills the same cached delegate.
        Serializer serializer = delegate;
        if (serializer == null) {
            boolean found = false;
            ArrayFormatter context = this.context;
            List factories = context.factories;
            Object skipPast = fieldType;
            if (!factories.contains(skipPast)) {
                skipPast = context.fallbackFactory;
            }
            // Use the first factory after skipPast that yields an adapter
            Iterator iterator = factories.iterator();
            Serializer serializer2;
            while (true) {
                boolean hasNext = iterator.hasNext();
                TypeToken typeToken = reporter;
                if (!hasNext) {
                    TransitionInterpolator.throwIllegalArgumentWith(typeToken, "GSON cannot serialize ");
                    return;
                }
                CallFactory factory = (CallFactory) iterator.next();
                if (!found) {
                    if (factory == skipPast)
                        found = true;
                }
                else if ((serializer2 = factory.newCall(context, typeToken)) != null) {
                    serializer = serializer2;
                    delegate = serializer;
                    break;
                }
            }
        }
        serializer.serialize(writer, value);
    }
}
