package app.inject;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import db.e0_2;
import db.k1_2;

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

import mb.q_2;
import mb.v_2;
import mb.w_2;

import push.ApiCookieJar;
import push.ApiService;
import push.CookieStoreAdapter;

import analytics.AnalyticsLogRepositoryImpl;

import app.settings.AppSettingsDataSource;
import settings.AppSettingsSerializer;
import app.settings.UserIdRepository;

import xb.m0_2;
import xb.r0_2;
import xb.s0_2;
import xb.z_2;

import y2.f0_2;

/**
 * Builds one binding per id; the id picks the branch of get(), so the ids passed in AppComponent
 * must match the cases here.
 */
public final class ProviderFactory implements m9.a_2 {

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
                return new ComponentFactory(this);
            case 1: {
                AppComponent appComponent = this.appComponent;
                q5.l_2 networkModule = appComponent.networkModule;
                s0_2 retrofit = (s0_2) appComponent.retrofitProvider.get();
                networkModule.getClass();
                Checks.checkNotNullParameter(retrofit, "retrofit");
                // The service type and all of its super-interfaces must be non-generic interfaces
                if (!ApiService.class.isInterface()) {
                    throw new IllegalArgumentException("API declarations must be interfaces.");
                }
                // Breadth-first walk over ApiService and every interface it extends, so a type
                // parameter anywhere in the hierarchy is rejected before the proxy exists.
                ArrayDeque deque = new ArrayDeque<>(1);
                deque.add(ApiService.class);
                while (!deque.isEmpty()) {
                    Class type = (Class) deque.removeFirst();
                    if (type.getTypeParameters().length != 0) {
                        StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                        builder.append(type.getName());
                        // The extra text appears only when the offending type is an inherited
                        // interface, not the root.
                        if (type != ApiService.class) {
                            builder.append(" which is an interface of ");
                            builder.append(ApiService.class.getName());
                        }
                        String message = builder.toString();
                        throw new IllegalArgumentException(message);
                    }
                    Collections.addAll(deque, type.getInterfaces());
                }
                // With retrofit.f set, every declared method except static ones, and default ones
                // when platform.a is true, goes through retrofit.b before the proxy is created.
                if (retrofit.f) {
                    m0_2 platform = m0_2.c;
                    for (Method method : ApiService.class.getDeclaredMethods()) {
                        if ((platform.a && method.isDefault() ? 1 : 0) == 0 && !Modifier.isStatic(method.getModifiers())) {
                            retrofit.b(method);
                        }
                    }
                }
                // The proxy implements only ApiService, and every call on it is routed to an r0_2
                // built around retrofit.
                Object service = Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class[]{ApiService.class},
                        new r0_2(retrofit));
                Checks.checkNotNullExpressionValue(service, "create(...)");
                return (ApiService) service;
            }
            case 2: {
                this.appComponent.networkModule.getClass();
                m0_2 platform = m0_2.c;
                ArrayList converterFactories = new ArrayList();
                ArrayList callAdapterFactories = new ArrayList();
                mb.p_2 urlBuilder = new mb.p_2();
                urlBuilder.c(null, "https://sp.portal.example");
                q_2 baseUrl = urlBuilder.a();
                List pathSegments = baseUrl.f;
                // The last path segment is empty only when the URL ends in '/'; any other base URL
                // is rejected here.
                if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                    throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
                }
                com.google.gson.i_2 gson = new com.google.gson.i_2();
                converterFactories.add(new yb.a_2(gson));
                v_2 clientBuilder = new v_2();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                // All three client timeouts come from the same call, so they always stay equal.
                clientBuilder.s = nb.b_2.b(timeUnit);
                clientBuilder.u = nb.b_2.b(timeUnit);
                clientBuilder.t = nb.b_2.b(timeUnit);
                // A fresh CookieManager per client keeps cookies in memory only, so they are lost
                // when this client or the process goes away.
                CookieStore cookieStore = new CookieManager().getCookieStore();
                Checks.checkNotNullExpressionValue(cookieStore, "getCookieStore(...)");
                CookieStoreAdapter cookieStoreAdapter = new CookieStoreAdapter(cookieStore);
                clientBuilder.h = new ApiCookieJar(cookieStoreAdapter);
                w_2 client = new w_2(clientBuilder);
                Executor executor = platform.a();
                ArrayList allCallAdapterFactories = new ArrayList(callAdapterFactories);
                xb.n_2 callAdapterFactory = new xb.n_2(executor);
                boolean z = platform.a;
                // Order matters: caller-supplied factories (none here) come first, then xb.j_2.a
                // when platform.a is true, and the executor-backed factory last.
                allCallAdapterFactories.addAll(z ? Arrays.asList(new xb.d_2[]{xb.j_2.a, callAdapterFactory}) : Collections.singletonList(callAdapterFactory));
                // Capacity counts the built-in converter, the caller's converters and one optional
                // extra; with one Gson converter and platform.a true that is 1 + 1 + 1 = 3.
                int size = converterFactories.size() + 1 + (z ? 1 : 0);
                ArrayList allConverterFactories = new ArrayList(size);
                // The built-in converter is placed first, ahead of the Gson converter.
                allConverterFactories.add(new xb.b_2());
                allConverterFactories.addAll(converterFactories);
                allConverterFactories.addAll(z ? Collections.singletonList(z_2.a) : Collections.emptyList());
                // Both lists are wrapped unmodifiable so the factory order cannot change after
                // construction.
                return new s0_2(client, baseUrl, Collections.unmodifiableList(allConverterFactories), Collections.unmodifiableList(allCallAdapterFactories));
            }
            case 3: {
                AppComponent appComponent = this.appComponent;
                com.google.android.gms.internal.measurement.m0_2 settingsModule = appComponent.settingsModule;
                y2.g_2 dataStore = (y2.g_2) appComponent.dataStoreProvider.get();
                settingsModule.getClass();
                Checks.checkNotNullParameter(dataStore, "dataStore");
                return new AppSettingsDataSource(dataStore);
            }
            case 4: {
                AppComponent appComponent = this.appComponent;
                q5.l_2 dataStoreModule = appComponent.dataStoreModule;
                Context context = appComponent.applicationContextModule.a;
                i7.d_2.e(context);
                dataStoreModule.getClass();
                AppSettingsSerializer serializer = new AppSettingsSerializer();
                jb.c_2 dispatcher = e0_2.b;
                // A new job on each call gives every data store its own scope.
                k1_2 job = Checks.createJob();
                dispatcher.getClass();
                ib.d_2 scope = ha.l_2.d(ha.l_2.V(dispatcher, job));
                n.d_2 producer = new n.d_2(24, context);
                ha.q_2 defaults = ha.q_2.w;
                b7.e_2 handler = new b7.e_2();
                // The only migration is seeded with ha.q_2.w as its defaults.
                List migrations = Checks.listOf(new y2.c_2(defaults, null));
                return new f0_2(producer, serializer, migrations, handler, scope);
            }
            case 5: {
                this.appComponent.firebaseModule.getClass();
                t8.v_2 store = FirebaseMessaging.k;
                FirebaseMessaging firebaseMessaging;
                synchronized (FirebaseMessaging.class) {
                    firebaseMessaging = FirebaseMessaging.getInstance(l7.g_2.b());
                }
                Checks.checkNotNullExpressionValue(firebaseMessaging, "getInstance(...)");
                return firebaseMessaging;
            }
            case 6:
                this.appComponent.analyticsModule.getClass();
                return new AnalyticsLogRepositoryImpl();
            case 7: {
                AppComponent appComponent = this.appComponent;
                xb.a_2 userIdModule = appComponent.userIdModule;
                AppSettingsDataSource appSettingsDataSource = (AppSettingsDataSource) appComponent.appSettingsDataSourceProvider.get();
                userIdModule.getClass();
                Checks.checkNotNullParameter(appSettingsDataSource, "appSettingsDataSource");
                return new UserIdRepository(appSettingsDataSource);
            }
            default:
                // Ids outside 0 to 7 have no binding; this throws instead of returning null.
                throw new AssertionError(this.id);
        }
    }
}
