/*
 * Builds a new LoginViewModel on every get(), from a fresh SessionManager, an
 * UpdateFcmTokenUseCase and a fresh analytics use case. Shared pieces come from the app
 * component's cached providers: ApiService, settings and FirebaseMessaging. No LoginViewModel is
 * cached here.
 */
package app.inject;

import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.jvm.internal.Intrinsics;

import jp.obdelor.portal.lite.auth.ui.LoginViewModel;

import app.fcm.UpdateFcmTokenUseCase;

import push.TokenRegistrar;

import logging.SendAnalyticsLogUseCase;

import app.session.SessionManager;

public final class LoginViewModelProvider implements javax.inject.Provider {

    public final AppComponent appComponent;

    public final ViewModelComponent viewModelComponent;

    public LoginViewModelProvider(
            AppComponent appComponent, ViewModelComponent viewModelComponent) {
        this.appComponent = appComponent;
        this.viewModelComponent = viewModelComponent;
    }

    @Override
    public final Object get() {
        AppComponent appComponent = this.appComponent;
        SessionManager repository = appComponent.sessionManager();
        // ViewModelComponent passes its own AppComponent to both constructor arguments, so
        // appComponent2 is the same graph as appComponent.
        AppComponent appComponent2 = this.viewModelComponent.appComponent;
        NotificationModule notificationModule = appComponent2.notificationModule;
        TokenRegistrar tokenRegistrar = appComponent2.tokenRegistrar();
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) appComponent2.firebaseMessagingProvider.get();
        notificationModule.getClass();
        Intrinsics.checkNotNullParameter(firebaseMessaging, "firebaseMessaging");
        UpdateFcmTokenUseCase updateFcmTokenUseCase = new UpdateFcmTokenUseCase(tokenRegistrar, firebaseMessaging);
        // This call builds a second SessionManager, separate from the one passed as the first
        // constructor argument.
        SendAnalyticsLogUseCase loginUseCase = appComponent.sendAnalyticsLogUseCase();
        return new LoginViewModel(repository, updateFcmTokenUseCase, loginUseCase);
    }
}
