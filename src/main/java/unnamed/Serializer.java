/*
 * An abstract pair that turns one value into JSON and back with Gson's streaming reader and
 * writer; subclasses supply both directions.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public abstract class Serializer {

    public abstract Object deserialize(JsonReader reader) throws MalformedURLException, UnknownHostException, IOException;

    public abstract void serialize(JsonWriter writer, Object value) throws IOException;
}
