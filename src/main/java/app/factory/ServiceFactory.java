/*
 * Turns one object into several small callbacks. The integer variant passed to the constructor
 * picks the behaviour of each interface method. apply serializes an event to bytes: variant 2
 * JSON-encodes a SessionEvent, and any other variant proto-encodes a messaging event. create
 * builds a component for the given container by running the factory of a component taken from a
 * registrar. then returns a fixed integer chosen by variant.
 */
package app.factory;

import com.google.firebase.components.ComponentContainer;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import com.google.android.gms.tasks.Task;
import com.google.firebase.components.ComponentFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.concurrent.ScheduledExecutorService;

import jp.obdelor.portal.lite.home.ui.HomeActivity;

import androidx.activity.result.ActivityResultCallback;
import com.google.android.gms.tasks.Continuation;

import com.google.firebase.concurrent.UiExecutor;

import encoding.ResponseCodes;
import encoding.EventEncoders;

import com.google.firebase.messaging.reporting.MessagingClientEventExtension;

import com.google.android.datatransport.Transformer;

import com.google.firebase.sessions.SessionEvent;

import proto.ProtoEncoder;
import com.google.firebase.encoders.DataEncoder;

public final class ServiceFactory implements Transformer<Object, Object>, ComponentFactory<Object>, Continuation<Object, Object>, ActivityResultCallback<Object> {
    /**
     * Set once and read by every switch, though the same value means different things per method:
     * 2 selects JSON encoding in apply but the executor at index 2 in create.
     */
    public final int variant;

    public ServiceFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.variant) {
            case 2:
                SessionEvent sessionEvent = (SessionEvent) obj;
                DataEncoder jsonEncoder = JsonEncoders.encoder;
                StringWriter stringWriter = new StringWriter();
                try {
                    // Writes the JSON text into the in-memory writer; an IOException is swallowed,
                    // so whatever text was written before the failure, possibly none, is still
                    // returned.
                    jsonEncoder.encode(sessionEvent, stringWriter);
                } catch (IOException ignored) {
                    // encoding errors are ignored
                }
                // An explicit UTF-8 charset keeps the output bytes independent of the platform
                // default encoding.
                return stringWriter.toString().getBytes(Charset.forName("UTF-8"));
            // Every variant except 2 lands here and expects a MessagingClientEventExtension. Any other type throws
            // ClassCastException.
            default:
                MessagingClientEventExtension logEventBatch = (MessagingClientEventExtension) obj;
                ProtoEncoder protoEncoder = EventEncoders.encoder;
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    // On an IOException the partially filled buffer is still returned rather than
                    // an error.
                    protoEncoder.encode(logEventBatch, byteArrayOutputStream);
                } catch (IOException ignored) {
                    // encoding errors are ignored
                }
                return byteArrayOutputStream.toByteArray();
        }
    }

    @Override
    public final Object create(ComponentContainer container) {
        switch (this.variant) {
            // Variants 0, 1 and 2 are the shared background, blocking and lite executors.
            case 0:
                // Each case builds a new registrar and runs the factory at a fixed position in its
                // component list, so these indexes must match the registrar's list order.
                return (ScheduledExecutorService) new ExecutorsRegistrar().getComponents().get(0).getFactory().create(container);
            case 1:
                return (ScheduledExecutorService) new ExecutorsRegistrar().getComponents().get(1).getFactory().create(container);
            case 2:
                return (ScheduledExecutorService) new ExecutorsRegistrar().getComponents().get(2).getFactory().create(container);
            case 3:
                // Variant 3 ignores the container and always returns the shared
                // UiExecutor.INSTANCE.
                return UiExecutor.INSTANCE;
            case 4:
                // Cases 4 to 6 use the first component of their registrar.
                return new TransportRegistrar().getComponents().get(0).getFactory().create(container);
            case 5:
                return new FirebaseInstallationsRegistrar().getComponents().get(0).getFactory().create(container);
            case 6:
                return new FirebaseMessagingRegistrar().getComponents().get(0).getFactory().create(container);
            case 7:
                // The user-agent publisher of the container's library versions.
                return DefaultUserAgentPublisher.component().getFactory().create(container);
            // Every variant outside 0 to 7, negatives included, falls through to the first
            // sessions component.
            default:
                return new FirebaseSessionsRegistrar().getComponents().get(0).getFactory().create(container);
        }
    }

    @Override
    public final Object then(Task<Object> request) {
        // The task is never read: variant 3 yields 403 and every other variant yields -1.
        switch (this.variant) {
            case 3:
                Object codes = ResponseCodes.instance;
                return 403;
            default:
                Object fallbackCodes = ResponseCodes.instance;
                return -1;
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        int i = HomeActivity.defaultTab;
    }
}
