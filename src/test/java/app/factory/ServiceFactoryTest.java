/*
 * Exercises ServiceFactory under Robolectric through four entry points: apply encodes events,
 * create builds services from a Firebase ComponentRuntime, then answers a completed task with an
 * int, and onActivityResult accepts a result. Each case builds a fresh ServiceFactory with the int
 * that selects its behaviour, so these expectations fix what each int does. The tests share the
 * static EventEncoders.encoder, which is why the test that replaces it also restores it.
 */
package app.factory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import androidx.activity.result.ActivityResult;
import com.google.android.datatransport.TransportFactory;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.concurrent.UiExecutor;
import com.google.firebase.messaging.reporting.MessagingClientEvent;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.platforminfo.UserAgentPublisher;
import com.google.firebase.sessions.AndroidApplicationInfo;
import com.google.firebase.sessions.ApplicationInfo;
import com.google.firebase.sessions.DataCollectionStatus;
import com.google.firebase.sessions.EventType;
import com.google.firebase.sessions.LogEnvironment;
import com.google.firebase.sessions.SessionEvent;
import com.google.firebase.sessions.SessionEvents;
import com.google.firebase.sessions.SessionInfo;
import encoding.EventEncoders;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ScheduledExecutorService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import proto.ProtoEncoder;

/**
 * Runs with a plain Application instead of the one named in the manifest, while Robolectric still
 * supplies an application context for the container test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceFactoryTest {
    /**
     * Built fresh on each call with fixed fields, so both proto tests encode identical content.
     */
    private static MessagingClientEventExtension clientEvent() {
        return MessagingClientEventExtension.newBuilder().setMessagingClientEvent(MessagingClientEvent.newBuilder()
                .setProjectNumber(42).setMessageId("m1").setInstanceId("i1").setPackageName("p").build()).build();
    }

    @Test
    public void encodesSessionEventsToJsonAndClientEventsToProto() {
        SessionEvent event = new SessionEvent(EventType.SESSION_START,
                new SessionInfo("s1", "s0", 1, 7L, new DataCollectionStatus(), "fid"),
                new ApplicationInfo("app", "model", "1.0.2", "14", LogEnvironment.LOG_ENVIRONMENT_PROD,
                        new AndroidApplicationInfo("pkg", "1.0", "1", "maker")));
        // apply returns Object; the result is cast to bytes and read as UTF-8 text.
        String json = new String((byte[]) new ServiceFactory(2).apply(event), StandardCharsets.UTF_8);
        // The expected JSON comes from the sessions library's own encoder, so the test follows
        // that library's format instead of a fixed string.
        assertEquals(SessionEvents.INSTANCE.getSESSION_EVENT_ENCODER$com_google_firebase_firebase_sessions().encode(event), json);
        // Checks that the session id really appears, so two equal but empty outputs would still
        // fail.
        assertTrue(json, json.contains("\"s1\""));

        MessagingClientEventExtension extension = clientEvent();
        // The proto output must match the message's own serialization byte for byte.
        assertArrayEquals(extension.toByteArray(), (byte[]) new ServiceFactory(0).apply(extension));
    }

    @Test
    public void aFailingProtoEncoderGivesTheBytesWrittenSoFar() {
        ProtoEncoder real = EventEncoders.encoder;
        // Writes two bytes and then fails, so the assertion shows that apply returns what was
        // written instead of throwing.
        EventEncoders.encoder = (obj, stream) -> {
            stream.write(new byte[] {1, 2});
            throw new IOException("disk full");
        };
        try {
            assertArrayEquals(new byte[] {1, 2}, (byte[]) new ServiceFactory(5).apply(clientEvent()));
        } finally {
            EventEncoders.encoder = real;
        }
    }

    private static String threadName(Object executor) throws Exception {
        // Runs a task on the executor and blocks on get, returning the name of the thread that ran
        // it.
        return ((ScheduledExecutorService) executor).submit(() -> Thread.currentThread().getName()).get();
    }

    @Test
    public void createsEachComponentFromTheContainer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Runnable::run delivers component events on the calling thread. The container provides a
        // Context and a library version entry, which the user-agent check relies on.
        ComponentRuntime container = ComponentRuntime.builder(Runnable::run)
                .addComponent(Component.of(context, Context.class))
                .addComponent(LibraryVersionComponent.create("fire-test", "9.1"))
                .build();
        // Thread-name prefixes tell the three executor kinds apart.
        assertTrue(threadName(new ServiceFactory(0).create(container)).startsWith("Firebase Background Thread"));
        assertTrue(threadName(new ServiceFactory(1).create(container)).startsWith("Firebase Blocking Thread"));
        assertTrue(threadName(new ServiceFactory(2).create(container)).startsWith("Firebase Lite Thread"));
        // Two factories asking the same container get one instance, so the executors are shared
        // rather than rebuilt on each call.
        assertSame(new ServiceFactory(0).create(container), new ServiceFactory(0).create(container));
        assertSame(UiExecutor.INSTANCE, new ServiceFactory(3).create(container));
        assertTrue(new ServiceFactory(4).create(container) instanceof TransportFactory);
        UserAgentPublisher publisher = (UserAgentPublisher) new ServiceFactory(7).create(container);
        assertTrue(publisher.getUserAgent(), publisher.getUserAgent().contains("fire-test/9.1"));
        // Unlike the executors, each create call returns a new publisher.
        assertNotSame(publisher, new ServiceFactory(7).create(container));
    }

    @Test
    public void answersStartServiceTasksAndAcceptsActivityResults() throws Exception {
        // The answer here depends only on the factory's int, since both tasks complete with null.
        assertEquals(403, new ServiceFactory(3).then(Tasks.forResult(null)));
        assertEquals(-1, new ServiceFactory(0).then(Tasks.forResult(null)));
        // Has no assertion: the call passes as long as it throws nothing.
        new ServiceFactory(0).onActivityResult(new ActivityResult(0, null));
    }
}
