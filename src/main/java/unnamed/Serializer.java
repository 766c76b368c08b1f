package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

/**
 * Reads and writes one value type through the JSON reader and writer.
 */
public abstract class Serializer {

    public abstract Object read(JsonInputReader reader) throws MalformedURLException, UnknownHostException, JsonReadException;

    public abstract void write(JsonOutputWriter writer, Object value) throws IOException;
}
