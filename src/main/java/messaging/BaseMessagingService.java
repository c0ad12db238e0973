/*
 * Injects the service's fields during onCreate, then lets FirebaseMessagingService start. The
 * component comes from a ServiceComponentManager that is created on first use and reused
 * afterwards.
 */
package messaging;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.inject.ServiceComponent;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import jp.obdelor.portal.lite.notification.FirebaseCloudMessagingService;

/**
 * Injects FirebaseCloudMessagingService's fields through the service component before onCreate.
 */
public abstract class BaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {

    private ServiceComponentManager componentManager;

    private boolean injected = false;

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate, so the injected fields are already set before any
        // service callback can run.
        inject();
        super.onCreate();
    }

    @Override
    public final ServiceComponentManager componentManager() {
        if (this.componentManager == null) {
            this.componentManager = new ServiceComponentManager(this);
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        // The flag is set before the injection call, so inject runs at most once, even if it is
        // called again or the injection throws. The cast works only when this object is a
        // FirebaseCloudMessagingService.
        if (!this.injected) {
            this.injected = true;
            ((ServiceComponent) generatedComponent()).injectFirebaseCloudMessagingService((FirebaseCloudMessagingService) this);
        }
    }
}
