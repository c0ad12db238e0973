package transport;

import com.google.android.datatransport.Transformer;

/**
 * A datatransport payload transformer: turns an event into the bytes that are sent.
 */
public interface PayloadTransformer extends Transformer<Object, Object> { }
