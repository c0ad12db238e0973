package app.inject;

/**
 * The app's stateless Dagger module class of AppComponent's network and DataStore modules (networkModule, dataStoreModule).
 * It holds no state: the bindings are built in app.inject.ProviderFactory, which only null-checks
 * the module.
 */
public final class DataModule {
}
