/*
 * Holds one shared encoder, fetched once when the class loads; the private constructor allows no
 * instances.
 */
package app.factory;

import com.google.firebase.sessions.SessionEvents;

import com.google.firebase.encoders.DataEncoder;

/**
 * The JSON encoder of firebase-sessions' session events.
 */
final class JsonEncoders {
    static final DataEncoder encoder = SessionEvents.INSTANCE.getSESSION_EVENT_ENCODER$com_google_firebase_firebase_sessions();

    private JsonEncoders() {
    }
}
