/*
 * Holds the application-wide object graph: the module instances passed in, plus one cached
 * provider per shared dependency. Each provider wraps a ProviderFactory whose integer id picks
 * what to build. Nothing is built in the constructor; an object is first created when its
 * provider's get() runs, and dependencies are pulled through the other provider fields at that
 * moment. The sessionManager, tokenRegistrar and sendAnalyticsLogUseCase methods build a fresh
 * object on every call, but feed it the shared instances from the providers. The component also
 * hands out builders for the retained and service components, each holding a reference back to
 * this instance.
 */
package app.inject;

import android.content.Context;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import analytics.AnalyticsLogRepository;

import logging.SendAnalyticsLogUseCase;

import push.ApiService;
import push.TokenRegistrar;

import app.session.SessionManager;

import app.settings.AppSettingsDataSource;
import app.settings.UserIdSource;

import store.LocalStore;

import app.core.RetainedComponent;

public final class AppComponent
        implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent,
        ApplicationInjector {

    public final AppComponent self = this;

    /**
     * The module fields are read by ProviderFactory and LoginViewModelProvider. Most of those
     * reads only call getClass() on the module, so a null module fails with a NullPointerException
     * when its binding is first built. Two fields share each of the types NotificationModule,
     * DataModule and AnalyticsModule.
     */
    public final NotificationModule notificationModule;

    public final ApplicationContextModule applicationContextModule;

    public final DataModule networkModule;

    public final NotificationModule settingsModule;

    public final DataModule dataStoreModule;

    public final FirebaseModule firebaseModule;

    public final AnalyticsModule analyticsModule;

    public final AnalyticsModule userIdModule;

    /**
     * Raw Provider fields, so every reader casts the result of get(). They must all be assigned
     * before any get() runs, because factories read sibling fields such as retrofitProvider at
     * call time.
     */
    public Provider retrofitProvider;

    public Provider apiServiceProvider;

    public Provider dataStoreProvider;

    public Provider appSettingsDataSourceProvider;

    public Provider firebaseMessagingProvider;

    public Provider workerFactoryProvider;

    public Provider analyticsLogRepositoryProvider;

    public Provider userIdSourceProvider;

    /**
     * The parameter order differs from the field order. Pairs of parameters share a type, so
     * swapping, for example, networkModule and dataStoreModule still compiles and silently binds
     * the wrong instance.
     */
    public AppComponent(
            AnalyticsModule analyticsModule,
            NotificationModule settingsModule,
            DataModule dataStoreModule,
            ApplicationContextModule applicationContextModule,
            DataModule networkModule,
            FirebaseModule firebaseModule,
            AnalyticsModule userIdModule,
            NotificationModule notificationModule) {
        this.notificationModule = notificationModule;
        this.applicationContextModule = applicationContextModule;
        this.networkModule = networkModule;
        this.settingsModule = settingsModule;
        this.dataStoreModule = dataStoreModule;
        this.firebaseModule = firebaseModule;
        this.analyticsModule = analyticsModule;
        this.userIdModule = userIdModule;
        // DoubleCheck memoises the first result under a lock. For example, the first
        // apiServiceProvider.get() (id 1) calls retrofitProvider.get() (id 2) once, and every
        // later call on either provider returns those same two objects.
        this.retrofitProvider = DoubleCheck.provider(new ProviderFactory(this, 2));
        this.apiServiceProvider = DoubleCheck.provider(new ProviderFactory(this, 1));
        this.dataStoreProvider = DoubleCheck.provider(new ProviderFactory(this, 4));
        this.appSettingsDataSourceProvider = DoubleCheck.provider(new ProviderFactory(this, 3));
        this.firebaseMessagingProvider = DoubleCheck.provider(new ProviderFactory(this, 5));
        // Id 0 builds a new UpdateTokenWorkerFactory on each raw get(). SingleCheck caches the
        // result without locking, so concurrent first calls may each build one.
        ProviderFactory workerFactory = new ProviderFactory(this, 0);
        Provider delegate = workerFactory;
        // Wraps the worker factory unless it is already a caching provider
        this.workerFactoryProvider = SingleCheck.provider(delegate);
        this.analyticsLogRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 6));
        this.userIdSourceProvider = DoubleCheck.provider(new ProviderFactory(this, 7));
    }

    /**
     * Returns a new SessionManager, with its own LocalStore, on each call. The user id source and
     * settings source passed in are the shared cached instances.
     */
    public final SessionManager sessionManager() {
        Context context = context();
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        // Throws a NullPointerException if the dispatcher is null, the same check applied to a
        // provided value.
        Preconditions.checkNotNullFromProvides(dispatcher);
        Context context2 = context();
        LocalStore localStore = new LocalStore(context2);
        return new SessionManager(
                context, dispatcher, localStore, (UserIdSource) this.userIdSourceProvider.get(), (AppSettingsDataSource) this.appSettingsDataSourceProvider.get());
    }

    /**
     * The first call also triggers the Retrofit and ApiService builds through the cached
     * providers.
     */
    public final TokenRegistrar tokenRegistrar() {
        Context context = context();
        return new TokenRegistrar(
                context,
                (ApiService) this.apiServiceProvider.get(),
                (AppSettingsDataSource) this.appSettingsDataSourceProvider.get());
    }

    /**
     * Calls sessionManager() internally, so a caller that also asks for a SessionManager ends up
     * with two distinct instances backed by the same shared sources.
     */
    public final SendAnalyticsLogUseCase sendAnalyticsLogUseCase() {
        AnalyticsLogRepository analyticsLogRepository = (AnalyticsLogRepository) this.analyticsLogRepositoryProvider.get();
        UserIdSource userIdSource = (UserIdSource) this.userIdSourceProvider.get();
        SessionManager repository = sessionManager();
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        Preconditions.checkNotNullFromProvides(dispatcher);
        return new SendAnalyticsLogUseCase(analyticsLogRepository, userIdSource, repository, dispatcher);
    }

    /** The application context, from the application-context module. */
    public final Context context() {
        return ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule);
    }

    @Override
    public final Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each build() on the returned builder creates a new RetainedComponent bound to this
        // component.
        return () -> new RetainedComponent(this);
    }

    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        return new app.inject.ServiceComponentBuilder(this);
    }
}
