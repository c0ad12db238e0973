/*
 * Sits between the app graph and the per-activity graphs: it holds the app graph, owns one
 * retained lifecycle, and makes activity builders whose graphs share both. One instance outlives
 * the activities built from it, so each new activity instance, for example after a rotation, gets
 * a fresh ActivityComponent over the same retained graph.
 */
package app.core;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.internal.GeneratedComponent;

import app.inject.AppComponent;

/**
 * The activity-retained graph: it outlives configuration changes (Hilt keeps it in a ViewModel) and builds the
 * activity graphs. Its lifecycle is the one Hilt clears when the activity finishes.
 */
public final class RetainedComponent
        implements ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        GeneratedComponent {

    public final AppComponent singletonComponent;

    /**
     * Created once with the component and returned unchanged by getActivityRetainedLifecycle, so
     * all activities of this graph see one lifecycle.
     */
    public final ActivityRetainedLifecycle activityRetainedLifecycle =
            ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

    public RetainedComponent(AppComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return this.activityRetainedLifecycle;
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder() {
            private Activity activity;

            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                this.activity = activity;
                return this;
            }

            @Override
            public ActivityComponent build() {
                // Every build makes a new activity graph; if activity was never called, the
                // activity stays null.
                return new ActivityComponent(singletonComponent, RetainedComponent.this, this.activity);
            }
        };
    }
}
