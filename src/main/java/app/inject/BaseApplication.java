package app.inject;

import android.app.Application;

import com.google.android.gms.internal.measurement.l4_2;

import j7.u_2;

import jp.obdelor.portal.lite.MobageApplication;

public abstract class BaseApplication extends Application implements k9.b_2 {

    public final dagger.hilt.android.internal.managers.g_2 componentManager =
            new dagger.hilt.android.internal.managers.g_2(new v7.d_2(this));

    public boolean injected = false;

    @Override
    public final Object c() {
        return this.componentManager.c();
    }

    @Override
    public void onCreate() {
        // Injects the application's dependencies only once
        if (!this.injected) {
            // The flag is set before injecting, so a second onCreate call skips injection.
            this.injected = true;
            // These casts assume the concrete application subclass and the generated AppComponent;
            // any other type throws ClassCastException.
            GeneratedComponent generatedComponent = (GeneratedComponent) c();
            MobageApplication mobageApplication = (MobageApplication) this;
            AppComponent appComponent = (AppComponent) generatedComponent;
            m9.a_2 workerFactoryProvider = appComponent.workerFactoryProvider;
            // The worker name must be the same in both calls; the map holds exactly one entry.
            l4_2.f("jp.obdelor.portal.lite.notification.domain.UpdateTokenWorker", workerFactoryProvider);
            u_2 workerFactories = u_2.a(1,
                    new Object[]{"jp.obdelor.portal.lite.notification.domain.UpdateTokenWorker", workerFactoryProvider}, null);
            mobageApplication.workerFactory = new i3.a_2(workerFactories);
            mobageApplication.sendAnalyticsLogUseCase = appComponent.sendAnalyticsLogUseCase();
        }
        // Dependencies are injected before super.onCreate() runs.
        super.onCreate();
    }
}
