package app.inject;

/**
 * The activity component as HiltFragment reads it: the root graph and the activity-retained component.
 * app.core.ActivityComponent is the one implementation.
 */
public abstract class LoginComponent {

    public final AppComponent appComponent;

    public final ViewModelModule module;

    protected LoginComponent(AppComponent appComponent, ViewModelModule module) {
        this.appComponent = appComponent;
        this.module = module;
    }
}
