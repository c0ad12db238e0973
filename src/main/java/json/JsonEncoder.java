package json;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes an object as JSON text to a writer.
 */
public interface JsonEncoder {
    void encode(Object obj, Writer writer) throws IOException;
}
