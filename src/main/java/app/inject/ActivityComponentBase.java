/*
 * A plain holder: both fields are final and set only in the constructor, so an activity
 * component's root graph and retained component never change after it is built.
 */
package app.inject;

import dagger.hilt.android.components.ActivityRetainedComponent;

/**
 * The activity component as HiltFragment reads it: the root graph and the activity-retained component.
 * app.core.ActivityComponent is the one implementation.
 */
public abstract class ActivityComponentBase {

    public final AppComponent appComponent;

    public final ActivityRetainedComponent module;

    protected ActivityComponentBase(AppComponent appComponent, ActivityRetainedComponent module) {
        this.appComponent = appComponent;
        this.module = module;
    }
}
