/*
 * Hilt's service component builder: service() returns this without storing the service, and build
 * makes a new ServiceComponent from the root component on every call.
 */
package app.inject;

import android.app.Service;

/**
 * Builds the service graph; the service itself is not kept, as nothing injected needs it.
 */
public final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {

    public final AppComponent appComponent;

    public ServiceComponentBuilder(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final ServiceComponentBuilder service(Service service) {
        // Ignoring the argument means build gives the same wiring for every service.
        return this;
    }

    @Override
    public final ServiceComponent build() {
        return new ServiceComponent(this.appComponent);
    }
}
