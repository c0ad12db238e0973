/*
 * Builds the activity-level dependency graph on top of the app and retained graphs. Hilt asks it
 * for the view-model factory, which lists one view-model key and builds view models through a
 * ScopedComponentBuilder over the app and retained graphs. It also hands out fragment builders
 * whose graphs point back to this one. Injecting HomeActivity copies one use case from the app
 * graph.
 */
package app.core;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import app.collect.SingletonKeySet;
import app.inject.AppComponent;
import app.inject.ActivityComponentBase;
import app.inject.ScopedComponentBuilder;
import jp.obdelor.portal.lite.home.ui.HomeActivity;

/**
 * An activity's graph: it builds the graphs of the activity's fragments, gives the activity's Hilt view-model factory
 * (LoginViewModel is the one view model of the graph) and injects the activity.
 */
public final class ActivityComponent extends ActivityComponentBase
        implements dagger.hilt.android.components.ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        GeneratedComponent {

    public final AppComponent singletonComponent;

    public final RetainedComponent retainedComponent;

    public final Activity activity;

    public ActivityComponent(AppComponent singletonComponent, RetainedComponent retainedComponent, Activity activity) {
        super(singletonComponent, retainedComponent);
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
        this.activity = activity;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // A new factory and key set are built on every call and nothing is cached, so each caller
        // gets its own.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                new SingletonKeySet("jp.obdelor.portal.lite.auth.ui.LoginViewModel"),
                new ScopedComponentBuilder(this.singletonComponent, this.retainedComponent));
    }

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        // build uses the fragment last passed to fragment; calling build first gives a graph whose
        // fragment is null.
        return new FragmentComponentBuilder() {
            private Fragment fragment;

            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                this.fragment = fragment;
                return this;
            }

            @Override
            public FragmentComponent build() {
                return new FragmentComponent(ActivityComponent.this, this.fragment);
            }
        };
    }

    /** Injects HomeActivity's field. */
    public final void injectHomeActivity(HomeActivity activity) {
        // Only this one field is set, and the use case comes from the app graph.
        activity.sendAnalyticsLogUseCase = this.singletonComponent.sendAnalyticsLogUseCase();
    }
}
