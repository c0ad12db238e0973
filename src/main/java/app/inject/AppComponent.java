package app.inject;

import android.content.Context;

import com.google.android.gms.internal.measurement.m0_2;

import db.e0_2;

import analytics.AnalyticsLogRepository;

import logging.SendAnalyticsLogUseCase;

import push.ApiService;
import push.TokenRegistrar;

import app.session.SessionManager;

import app.settings.AppSettingsDataSource;
import app.settings.UserIdSource;

import store.LocalStore;

/**
 * Root graph: holds the modules and one provider field per shared binding.
 */
public final class AppComponent
        implements g9.a_2,
        dagger.hilt.android.internal.managers.d_2,
        dagger.hilt.android.internal.managers.i_2,
        k9.a_2,
        GeneratedComponent {

    public final AppComponent self = this;

    public final m0_2 notificationModule;

    public final h.a_2 applicationContextModule;

    public final q5.l_2 networkModule;

    public final m0_2 settingsModule;

    public final q5.l_2 dataStoreModule;

    public final b7.e_2 firebaseModule;

    public final xb.a_2 analyticsModule;

    public final xb.a_2 userIdModule;

    public m9.a_2 retrofitProvider;

    public m9.a_2 apiServiceProvider;

    public m9.a_2 dataStoreProvider;

    public m9.a_2 appSettingsDataSourceProvider;

    public m9.a_2 firebaseMessagingProvider;

    public m9.a_2 workerFactoryProvider;

    public m9.a_2 analyticsLogRepositoryProvider;

    public m9.a_2 userIdSourceProvider;

    public AppComponent(
            xb.a_2 analyticsModule,
            m0_2 settingsModule,
            q5.l_2 dataStoreModule,
            h.a_2 applicationContextModule,
            q5.l_2 networkModule,
            b7.e_2 firebaseModule,
            xb.a_2 userIdModule,
            m0_2 notificationModule) {
        this.notificationModule = notificationModule;
        this.applicationContextModule = applicationContextModule;
        this.networkModule = networkModule;
        this.settingsModule = settingsModule;
        this.dataStoreModule = dataStoreModule;
        this.firebaseModule = firebaseModule;
        this.analyticsModule = analyticsModule;
        this.userIdModule = userIdModule;
        // ProviderFactory reads sibling providers from this object only inside get(), so these
        // assignments just need to finish before the first get(), not follow dependency order.
        this.retrofitProvider = l9.a_2.a(new ProviderFactory(this, 2));
        this.apiServiceProvider = l9.a_2.a(new ProviderFactory(this, 1));
        this.dataStoreProvider = l9.a_2.a(new ProviderFactory(this, 4));
        this.appSettingsDataSourceProvider = l9.a_2.a(new ProviderFactory(this, 3));
        this.firebaseMessagingProvider = l9.a_2.a(new ProviderFactory(this, 5));
        ProviderFactory workerFactory = new ProviderFactory(this, 0);
        m9.a_2 delegate = workerFactory;
        Object uninitialized = l9.b_2.c;
        // Wraps the worker factory unless it is already a caching provider
        this.workerFactoryProvider = !(delegate instanceof l9.b_2) && !(delegate instanceof l9.a_2) ? new l9.b_2(workerFactory) : delegate;
        this.analyticsLogRepositoryProvider = l9.a_2.a(new ProviderFactory(this, 6));
        this.userIdSourceProvider = l9.a_2.a(new ProviderFactory(this, 7));
    }

    /**
     * Every call builds a new SessionManager and LocalStore; only the user-id source and settings
     * data source come from shared providers.
     */
    public final SessionManager sessionManager() {
        Context context = this.applicationContextModule.a;
        i7.d_2.e(context);
        jb.c_2 dispatcher = e0_2.b;
        i7.d_2.e(dispatcher);
        Context context2 = this.applicationContextModule.a;
        i7.d_2.e(context2);
        LocalStore localStore = new LocalStore(context2);
        return new SessionManager(
                context, dispatcher, localStore, (UserIdSource) this.userIdSourceProvider.get(), (AppSettingsDataSource) this.appSettingsDataSourceProvider.get());
    }

    /**
     * Every call builds a new TokenRegistrar around the shared ApiService and settings data
     * source.
     */
    public final TokenRegistrar tokenRegistrar() {
        Context context = this.applicationContextModule.a;
        i7.d_2.e(context);
        return new TokenRegistrar(
                context,
                (ApiService) this.apiServiceProvider.get(),
                (AppSettingsDataSource) this.appSettingsDataSourceProvider.get());
    }

    /**
     * Every call also builds its own SessionManager through sessionManager(), separate from any
     * other caller's.
     */
    public final SendAnalyticsLogUseCase sendAnalyticsLogUseCase() {
        AnalyticsLogRepository analyticsLogRepository = (AnalyticsLogRepository) this.analyticsLogRepositoryProvider.get();
        UserIdSource userIdSource = (UserIdSource) this.userIdSourceProvider.get();
        SessionManager repository = sessionManager();
        jb.c_2 dispatcher = e0_2.b;
        i7.d_2.e(dispatcher);
        return new SendAnalyticsLogUseCase(analyticsLogRepository, userIdSource, repository, dispatcher);
    }
}
