/*
 * Builds the root component from new stateless module objects plus a context module wrapping the
 * application.
 */
package app.inject;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * The application's component supplier: ApplicationComponentManager calls get() once and keeps the AppComponent it
 * builds with its modules.
 */
public final class AppComponentSupplier implements ComponentSupplier {

    public final BaseApplication application;

    public AppComponentSupplier(BaseApplication application) {
        this.application = application;
    }

    @Override
    public final Object get() {
        // Each call builds a new graph; the argument order must follow AppComponent's constructor,
        // where the analytics, notification and data module classes each fill two slots, one for
        // each module they stand for.
        return new AppComponent(
                new AnalyticsModule(),
                new NotificationModule(),
                new DataModule(),
                new ApplicationContextModule(this.application),
                new DataModule(),
                new FirebaseModule(),
                new AnalyticsModule(),
                new NotificationModule());
    }
}
