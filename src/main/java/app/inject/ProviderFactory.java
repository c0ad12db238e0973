/*
 * A single Provider class whose id selects the binding: 0 worker factory, 1 ApiService, 2
 * Retrofit, 3 AppSettingsDataSource, 4 DataStore, 5 FirebaseMessaging, 6 analytics repository, 7
 * user id repository. get() itself creates a new object each time; AppComponent wraps each
 * instance in a caching provider so one object is shared. Dependencies are fetched through the
 * component's provider fields at call time, forming the chains 1→2, 3→4 and 7→3→4.
 */
package app.inject;

import android.content.Context;

import androidx.datastore.DataStoreFile;
import androidx.datastore.core.DataStore;
import androidx.datastore.core.DataStoreFactory;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.io.File;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.CookieManager;
import java.net.CookieStore;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import push.ApiCookieJar;
import push.ApiService;
import push.CookieStoreAdapter;

import analytics.AnalyticsLogRepositoryImpl;

import app.settings.AppSettingsDataSource;
import settings.AppSettingsSerializer;
import app.settings.UserIdRepository;

import kotlinx.coroutines.CompletableJob;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ProviderFactory implements javax.inject.Provider {

    /** Seconds for each of the client's connect, read and write timeouts. */
    public static final long TIMEOUT_SECONDS = 30;

    /** System property naming the API base URL, so runs and tests can point the app at a server on this machine. */
    public static final String BASE_URL_PROPERTY = "portal.api.baseUrl";

    public final AppComponent appComponent;

    public final int id;

    public ProviderFactory(AppComponent appComponent, int id) {
        this.appComponent = appComponent;
        this.id = id;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                // The worker factory keeps this ProviderFactory and can reach the component
                // through it.
                return new UpdateTokenWorkerFactory(this);
            case 1: {
                AppComponent appComponent = this.appComponent;
                DataModule networkModule = appComponent.networkModule;
                Retrofit retrofit = (Retrofit) appComponent.retrofitProvider.get();
                networkModule.getClass();
                Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                // The service type and all of its super-interfaces must be non-generic interfaces
                if (!ApiService.class.isInterface()) {
                    throw new IllegalArgumentException("API declarations must be interfaces.");
                }
                // Breadth-first walk over ApiService and all its super-interfaces. For example, a
                // parent Base<T> would fail with "Type parameters are unsupported on <Base's name>
                // which is an interface of push.ApiService".
                ArrayDeque deque = new ArrayDeque<>(1);
                deque.add(ApiService.class);
                while (!deque.isEmpty()) {
                    Class type = (Class) deque.removeFirst();
                    if (type.getTypeParameters().length != 0) {
                        StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                        builder.append(type.getName());
                        if (type != ApiService.class) {
                            builder.append(" which is an interface of ");
                            builder.append(ApiService.class.getName());
                        }
                        String message = builder.toString();
                        throw new IllegalArgumentException(message);
                    }
                    Collections.addAll(deque, type.getInterfaces());
                }
                // The proxy implements only ApiService, and every call on it is routed to a handler
                // built around retrofit.
                Object service = retrofit.create(ApiService.class);
                Intrinsics.checkNotNullExpressionValue(service, "create(...)");
                return (ApiService) service;
            }
            case 2: {
                this.appComponent.networkModule.getClass();
                ArrayList converterFactories = new ArrayList();
                ArrayList callAdapterFactories = new ArrayList();
                HttpUrl baseUrl = HttpUrl.get(System.getProperty(BASE_URL_PROPERTY, "https://sp.portal.example/"));
                List pathSegments = baseUrl.pathSegments();
                if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                    throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
                }
                Gson gson = new Gson();
                converterFactories.add(GsonConverterFactory.create(gson));
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                // All three client timeouts come from the same constant, so they always stay equal.
                clientBuilder.connectTimeout(TIMEOUT_SECONDS, timeUnit);
                clientBuilder.readTimeout(TIMEOUT_SECONDS, timeUnit);
                clientBuilder.writeTimeout(TIMEOUT_SECONDS, timeUnit);
                // A new in-memory CookieManager store, so cookies last only as long as this
                // Retrofit instance, which the component caches for the process.
                CookieStore cookieStore = new CookieManager().getCookieStore();
                Intrinsics.checkNotNullExpressionValue(cookieStore, "getCookieStore(...)");
                CookieStoreAdapter cookieStoreAdapter = new CookieStoreAdapter(cookieStore);
                clientBuilder.cookieJar(new ApiCookieJar(cookieStoreAdapter));
                OkHttpClient client = clientBuilder.build();
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder().client(client).baseUrl(baseUrl);
                // Gson is the only converter registered.
                for (Object converterFactory : converterFactories) {
                    retrofitBuilder.addConverterFactory((retrofit2.Converter.Factory) converterFactory);
                }
                return retrofitBuilder.build();
            }
            case 3: {
                AppComponent appComponent = this.appComponent;
                NotificationModule settingsModule = appComponent.settingsModule;
                DataStore dataStore = (DataStore) appComponent.dataStoreProvider.get();
                settingsModule.getClass();
                Intrinsics.checkNotNullParameter(dataStore, "dataStore");
                return new AppSettingsDataSource(dataStore);
            }
            case 4: {
                AppComponent appComponent = this.appComponent;
                DataModule dataStoreModule = appComponent.dataStoreModule;
                Context context = appComponent.context();
                dataStoreModule.getClass();
                AppSettingsSerializer serializer = new AppSettingsSerializer();
                CoroutineDispatcher dispatcher = Dispatchers.getIO();
                CompletableJob job = Checks.createJob();
                dispatcher.getClass();
                // DataStore runs its work in this scope, on the IO dispatcher under the supplied
                // job.
                CoroutineScope scope = CoroutineScopeKt.CoroutineScope(job.plus(dispatcher));
                // The producer runs lazily and resolves app_settings.pb under the app's datastore
                // directory. DataStore does not allow two active instances for one file, which is
                // why the component caches this provider.
                Function0<File> producer = () -> DataStoreFile.dataStoreFile(context, "app_settings.pb");
                // No migrations and no corruption handler: a corrupt file fails the read.
                return DataStoreFactory.INSTANCE.create(serializer, null, Collections.emptyList(), scope, producer);
            }
            case 5: {
                this.appComponent.firebaseModule.getClass();
                FirebaseMessaging firebaseMessaging;
                synchronized (FirebaseMessaging.class) {
                    firebaseMessaging = FirebaseMessaging.getInstance();
                }
                Intrinsics.checkNotNullExpressionValue(firebaseMessaging, "getInstance(...)");
                return firebaseMessaging;
            }
            case 6:
                this.appComponent.analyticsModule.getClass();
                return new AnalyticsLogRepositoryImpl();
            case 7: {
                AppComponent appComponent = this.appComponent;
                AnalyticsModule userIdModule = appComponent.userIdModule;
                AppSettingsDataSource appSettingsDataSource = (AppSettingsDataSource) appComponent.appSettingsDataSourceProvider.get();
                userIdModule.getClass();
                Intrinsics.checkNotNullParameter(appSettingsDataSource, "appSettingsDataSource");
                return new UserIdRepository(appSettingsDataSource);
            }
            default:
                // Any id outside 0–7, for example 8, throws AssertionError carrying that id.
                throw new AssertionError(this.id);
        }
    }
}
