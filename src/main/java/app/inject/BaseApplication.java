/*
 * Application base that owns the app-wide component and does the one-time setup of the
 * application's fields. ApplicationComponentManager creates the component from
 * AppComponentSupplier on the first request and returns that same instance afterwards. onCreate
 * sets the MobageApplication's worker factory and analytics use case, then calls
 * Application.onCreate.
 */
package app.inject;

import android.app.Application;

import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import javax.inject.Provider;

import jp.obdelor.portal.lite.MobageApplication;

public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {

    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new AppComponentSupplier(this));

    /**
     * Guard so a repeated onCreate call does not rebuild the worker factory or the use case.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    public final Object c() {
        return generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injects the application's dependencies only once
        if (!this.injected) {
            this.injected = true;
            // The casts assume the running subclass is MobageApplication and the component is
            // AppComponent; any other combination throws ClassCastException here.
            ApplicationInjector generatedComponent = (ApplicationInjector) c();
            MobageApplication mobageApplication = (MobageApplication) this;
            AppComponent appComponent = (AppComponent) generatedComponent;
            // The worker map shares the component's SingleCheck provider, so every
            // UpdateTokenWorker creation draws on one cached UpdateTokenWorkerFactory.
            Provider workerFactoryProvider = appComponent.workerFactoryProvider;
            // The map holds exactly one entry, keyed by the worker's class name.
            ImmutableMap workerFactories = ImmutableMap.of(
                    "jp.obdelor.portal.lite.notification.domain.UpdateTokenWorker", workerFactoryProvider);
            mobageApplication.workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactories);
            // Built once here, so the application holds a single use case and the SessionManager
            // created inside it.
            mobageApplication.sendAnalyticsLogUseCase = appComponent.sendAnalyticsLogUseCase();
        }
        super.onCreate();
    }
}
