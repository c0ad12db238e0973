/*
 * Has a single method, so EventEncoders can hold a method reference or a lambda.
 */
package proto;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes an object as protobuf bytes to a stream.
 */
public interface ProtoEncoder {
    void encode(Object obj, OutputStream stream) throws IOException;
}
