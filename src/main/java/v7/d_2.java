package v7;

import com.google.android.gms.internal.measurement.m0_2;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import app.inject.AppComponent;
import app.inject.BaseApplication;

/**
 * The application's component supplier: ApplicationComponentManager calls get() once and keeps the AppComponent it
 * builds with its modules.
 */
public final class d_2 implements ComponentSupplier {

    public final BaseApplication application;

    public d_2(BaseApplication application) {
        this.application = application;
    }

    @Override
    public final Object get() {
        return new AppComponent(
                new xb.a_2(),
                new m0_2(),
                new q5.l_2(),
                new ApplicationContextModule(this.application),
                new q5.l_2(),
                new b7.e_2(),
                new xb.a_2(),
                new m0_2());
    }
}
