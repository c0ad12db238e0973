/*
 * Implements Hilt's view-model component builder. The factory sets the saved-state handle and the
 * lifecycle through the chained setters, then calls build.
 */
package app.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;

import app.inject.AppComponent;
import app.inject.ViewModelComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Builds a ViewModelComponent for each view model the Hilt factory creates. The saved-state handle and lifecycle are
 * taken as Hilt's factory hands them over; no binding of the graph uses them.
 */
public class ViewModelBuilder implements ViewModelComponentBuilder {

    public final AppComponent appComponent;

    /**
     * The activity-retained component, which is handed to every component this builder makes.
     */
    public final ActivityRetainedComponent module;

    /**
     * Stays null until the factory calls savedStateHandle; build works whether or not it was set.
     */
    public SavedStateHandle savedStateHandle;

    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelBuilder(AppComponent appComponent, ActivityRetainedComponent module) {
        this.appComponent = appComponent;
        this.module = module;
    }

    @Override
    public ViewModelBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = handle;
        return this;
    }

    @Override
    public ViewModelBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        this.viewModelLifecycle = lifecycle;
        return this;
    }

    @Override
    public ViewModelComponent build() {
        // Only the two constructor arguments reach the new component. Each build call makes a
        // separate component, so two view models never share one.
        return new ViewModelComponent(this.appComponent, this.module);
    }
}
