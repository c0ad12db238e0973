package app.login;

/**
 * LoginDialogFragment's injector: the fragment component. The fragment has no injected field, so there is nothing to
 * set.
 */
public interface LoginDialogFragmentInjector {
}
