package app.home;

/** TabFragment's injector: the fragment component. TabFragment has no injected field, so there is nothing to set. */
public interface TabFragmentInjector {
}
