/*
 * Serializer that forwards both directions to a replaceable delegate, throwing
 * IllegalStateException while the delegate is unset.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/*
 * Forwards to the delegate, which must be set before use.
 */
public final class DelegatingTypeAdapter
extends Serializer {
    /**
     * Mutable and public, so it can be assigned after this adapter is handed out.
     */
    public Serializer delegate;

    @Override
    public final Object deserialize(JsonReader jsonInputReader) throws MalformedURLException, UnknownHostException, IOException {
        Serializer delegate = this.delegate;
        if (delegate == null) {
            // Guards deserialize and serialize the same way, before any reading or writing
            // happens.
            throw new IllegalStateException();
        }
        return delegate.deserialize(jsonInputReader);
    }

    @Override
    public final void serialize(JsonWriter jsonOutputWriter, Object object) throws IOException {
        Serializer delegate = this.delegate;
        if (delegate == null) {
            throw new IllegalStateException();
        }
        delegate.serialize(jsonOutputWriter, object);
    }
}
