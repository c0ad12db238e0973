package app.factory;

import androidx.activity.result.c_2;
import androidx.appcompat.widget.i4_2;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import request.ComponentRequest;
import request.RequestHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import jp.obdelor.portal.lite.home.ui.HomeActivity;

import result.ResultCallback;
import result.ResultListener;

import components.ExecutorHolder;
import components.HomeTabAction;

import registrar.NoopRegistrar;

import encoding.ResponseCodes;
import encoding.EventEncoders;

import log.LogEventBatch;

import transport.PayloadTransformer;

import session.SessionEvent;

import proto.ProtoEncoder;
import json.JsonEncoder;
import subscriber.SubscriberMarker;
import subscriber.SubscriberRegistry;
import subscriber.SubscriberSingleton;

/**
 * The variant given at construction picks the branch in every method, so one number can mean
 * different things in different methods.
 */
public final class ServiceFactory implements PayloadTransformer, RequestHandler, c_2, ResultListener, ResultCallback, HomeTabAction {
    public final int variant;

    public ServiceFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.variant) {
            case 2:
                SessionEvent sessionEvent = (SessionEvent) obj;
                JsonEncoder jsonEncoder = JsonEncoders.encoder;
                StringWriter stringWriter = new StringWriter();
                try {
                    jsonEncoder.encode(sessionEvent, stringWriter);
                } catch (IOException ignored) {
                    // encoding errors are ignored
                }
                // If encoding throws, whatever JSON was written so far is still returned as UTF-8
                // bytes, possibly empty.
                return stringWriter.toString().getBytes(Charset.forName("UTF-8"));
            // Every variant except 2 lands here and expects a LogEventBatch. Any other type throws
            // ClassCastException.
            default:
                LogEventBatch logEventBatch = (LogEventBatch) obj;
                ProtoEncoder protoEncoder = EventEncoders.encoder;
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    protoEncoder.encode(logEventBatch, byteArrayOutputStream);
                } catch (IOException ignored) {
                    // encoding errors are ignored
                }
                // If encoding throws, the partial bytes written so far are returned.
                return byteArrayOutputStream.toByteArray();
        }
    }

    @Override
    public final Object create(i4_2 container) {
        switch (this.variant) {
            // Variants 0, 1 and 2 map to fields a, c and b in that order.
            case 0:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 1:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 2:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 3:
                ExecutorHolder lazyExecutor = ExecutorsRegistrar.a;
                // Variant 3 ignores the container and always returns the shared
                // NoopRegistrar.INSTANCE.
                return NoopRegistrar.INSTANCE;
            case 4:
                return TransportRegistrar.a(container);
            case 5:
                return FirebaseInstallationsRegistrar.a(container);
            case 6:
                return FirebaseMessagingRegistrar.a(container);
            case 7:
                Set<Object> markers = container.i(SubscriberMarker.class);
                // lazily created shared instance, double-checked under the class lock
                if (SubscriberSingleton.instance == null) {
                    synchronized (SubscriberSingleton.class) {
                        if (SubscriberSingleton.instance == null) {
                            SubscriberSingleton.instance = new SubscriberSingleton(0);
                        }
                    }
                }
                // Every registry built here shares the one SubscriberSingleton instance.
                return new SubscriberRegistry(markers, SubscriberSingleton.instance);
            // Variant 8 and any unlisted value, negatives included, fall through to here.
            default:
                return FirebaseSessionsRegistrar.a(container);
        }
    }

    @Override
    public final Object onAttach(ComponentRequest request) {
        switch (this.variant) {
            // Variant 3 answers 403 and every other variant answers -1, both returned boxed as
            // Integer.
            case 3:
                Object codes = ResponseCodes.instance;
                return 403;
            default:
                Object fallbackCodes = ResponseCodes.instance;
                return -1;
        }
    }

    @Override
    public final void onEvent(Object obj) {
        int i = HomeActivity.defaultTab;
    }
}
