/*
 * Fragment-level graph over an activity graph. It adds only the fragment and reuses everything
 * else from the activity graph it was built from.
 */
package app.core;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import app.home.TabFragmentInjector;
import app.inject.FragmentComponentBase;
import app.login.LoginDialogFragmentInjector;

/**
 * A fragment's graph: the fragment's injector and its Hilt view-model factory, which is the activity's.
 */
public final class FragmentComponent extends FragmentComponentBase
        implements dagger.hilt.android.components.FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        TabFragmentInjector,
        LoginDialogFragmentInjector,
        GeneratedComponent {

    public final ActivityComponent activityComponent;

    public final Fragment fragment;

    public FragmentComponent(ActivityComponent activityComponent, Fragment fragment) {
        super(activityComponent);
        this.activityComponent = activityComponent;
        this.fragment = fragment;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Because of this delegation, a fragment's view models use the same key set and scoped
        // builder as its activity's, so LoginViewModel is reachable from either.
        return this.activityComponent.getHiltInternalFactoryFactory();
    }
}
