/*
 * Adds nothing to ViewModelBuilder; it only forwards the root and retained components to the
 * superclass constructor.
 */
package app.inject;

import app.core.RetainedComponent;
import app.viewmodel.ViewModelBuilder;

/**
 * The view-model component builder of an activity's retained component.
 */
public final class ScopedComponentBuilder extends ViewModelBuilder {

    public ScopedComponentBuilder(AppComponent appComponent, RetainedComponent retainedComponent) {
        super(appComponent, retainedComponent);
    }
}
