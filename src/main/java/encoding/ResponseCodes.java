/*
 * A static holder only: the private constructor prevents instances, and any code may read or
 * replace the field.
 */
package encoding;

import com.google.firebase.messaging.ServiceStarter;

/**
 * Holds the messaging service starter whose start results (403: fall back to binding, -1: started)
 * the start-service task answers give; nothing sets it in the app.
 */
public final class ResponseCodes {
    public static ServiceStarter instance;

    private ResponseCodes() {
    }
}
