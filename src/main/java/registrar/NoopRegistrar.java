package registrar;

import com.google.firebase.concurrent.UiExecutor;

import java.util.concurrent.Executor;

/**
 * The Firebase UI-thread executor: it runs each task on the main looper and needs no registration.
 */
public final class NoopRegistrar {
    public static final Executor INSTANCE = UiExecutor.INSTANCE;

    private NoopRegistrar() {
    }
}
