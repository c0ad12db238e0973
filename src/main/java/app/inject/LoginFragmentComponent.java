package app.inject;

/**
 * The fragment component as HiltFragment reads it: the activity component it belongs to.
 * app.core.FragmentComponent is the one implementation.
 */
public abstract class LoginFragmentComponent {

    public final LoginComponent component;

    protected LoginFragmentComponent(LoginComponent component) {
        this.component = component;
    }
}
