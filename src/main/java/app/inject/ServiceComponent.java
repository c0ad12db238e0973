/*
 * Made per service from the root component; its one method fills the messaging service's fields,
 * two from root-graph accessors and the IO dispatcher directly.
 */
package app.inject;

import jp.obdelor.portal.lite.notification.FirebaseCloudMessagingService;

import kotlinx.coroutines.Dispatchers;

/**
 * Service graph: injects FirebaseCloudMessagingService from the root graph.
 */
public final class ServiceComponent
        implements dagger.hilt.android.components.ServiceComponent,
        dagger.hilt.internal.GeneratedComponent {

    public final AppComponent appComponent;

    public ServiceComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * Fills fields instead of returning anything, so it has to run before the service uses them;
     * the notification repository field takes sessionManager().
     */
    public final void injectFirebaseCloudMessagingService(FirebaseCloudMessagingService service) {
        service.notificationRepository = this.appComponent.sessionManager();
        service.sendAnalyticsLogUseCase = this.appComponent.sendAnalyticsLogUseCase();
        service.ioDispatcher = Dispatchers.getIO();
    }
}
