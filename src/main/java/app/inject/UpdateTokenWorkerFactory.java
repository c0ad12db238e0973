/*
 * Builds UpdateTokenWorker for WorkManager: each create wires a new UpdateFcmTokenUseCase from the
 * root graph's token registrar and FirebaseMessaging provider, then gives the worker that use case
 * and the registrar again.
 */
package app.inject;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.WorkerParameters;

import app.fcm.UpdateFcmTokenUseCase;

import com.google.firebase.messaging.FirebaseMessaging;

import jp.obdelor.portal.lite.notification.domain.UpdateTokenWorker;

/**
 * UpdateTokenWorker's assisted factory: WorkManager supplies the context and parameters, the
 * root graph the rest.
 */
public final class UpdateTokenWorkerFactory implements WorkerAssistedFactory<UpdateTokenWorker> {

    public final ProviderFactory providerFactory;

    public UpdateTokenWorkerFactory(ProviderFactory providerFactory) {
        this.providerFactory = providerFactory;
    }

    @Override
    public final UpdateTokenWorker create(Context context, WorkerParameters workerParams) {
        AppComponent appComponent = this.providerFactory.appComponent;
        // The provider's result is cast, so a binding of another type fails here with
        // ClassCastException.
        UpdateFcmTokenUseCase updateFcmTokenUseCase = new UpdateFcmTokenUseCase(
                appComponent.tokenRegistrar(), (FirebaseMessaging) appComponent.firebaseMessagingProvider.get());
        // The worker receives the registrar both inside the use case and as its own argument.
        return new UpdateTokenWorker(context, workerParams, updateFcmTokenUseCase, appComponent.tokenRegistrar());
    }
}
