package app.factory;

import com.google.firebase.sessions.SessionEvents;

import json.JsonEncoder;

/**
 * The JSON encoder of firebase-sessions' session events.
 */
final class JsonEncoders {
    static final JsonEncoder encoder = SessionEvents.INSTANCE.getSESSION_EVENT_ENCODER$com_google_firebase_firebase_sessions()::encode;

    private JsonEncoders() {
    }
}
