/*
 * Keeps the encoder in a non-final static so it can be swapped; ServiceFactoryTest replaces it and
 * then restores it.
 */
package encoding;

import com.google.firebase.messaging.ProtoEncoderDoNotUse;

import proto.ProtoEncoder;

/**
 * The protobuf encoder of firebase-messaging's client events.
 */
public final class EventEncoders {
    public static ProtoEncoder encoder = ProtoEncoderDoNotUse::encode;

    private EventEncoders() {
    }
}
