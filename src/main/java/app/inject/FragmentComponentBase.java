/*
 * Set once at construction, the final link lets a fragment reach the root graph through
 * component.appComponent.
 */
package app.inject;

/**
 * The fragment component as HiltFragment reads it: the activity component it belongs to.
 * app.core.FragmentComponent is the one implementation.
 */
public abstract class FragmentComponentBase {

    public final ActivityComponentBase component;

    protected FragmentComponentBase(ActivityComponentBase component) {
        this.component = component;
    }
}
