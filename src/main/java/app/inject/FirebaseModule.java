package app.inject;

/**
 * The app's stateless Dagger module class of AppComponent's Firebase module (firebaseModule).
 * It holds no state: the bindings are built in app.inject.ProviderFactory, which only null-checks
 * the module.
 */
public final class FirebaseModule {
}
