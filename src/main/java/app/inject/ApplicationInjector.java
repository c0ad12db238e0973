package app.inject;

/**
 * The application's injector: the component BaseApplication casts to before it sets the application's fields.
 */
public interface ApplicationInjector {
}
