/*
 * Base for fragments that need the activity's dependency components, cast here to TabFragment.
 * onAttach checks that the fragment is not reattached to a different activity, then
 * initializeComponent wraps the host context once. getContext() and the layout inflater both hand
 * out that wrapper instead of the raw context. generatedComponent() creates the fragment's
 * component manager lazily and once. The view-model factory is built from the activity-level
 * components reached through the fragment's entry point, with the same single LoginViewModel key
 * as the activity.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;

import java.util.Set;

import app.collect.ImmutableSetBase;
import app.collect.SingletonKeySet;
import dagger.hilt.internal.GeneratedComponentManager;
import app.core.ActivityComponent;
import app.inject.AppComponent;
import app.core.FragmentComponent;
import app.core.RetainedComponent;
import app.inject.ScopedComponentBuilder;
import app.inject.ViewModelFactoryParts;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseHiltFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Null until the first initializeComponent(). onAttach treats null as a first attach and skips
     * the same-activity check.
     */
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Each call clones the inflater onto a new wrapper of its context tied to this fragment,
        // so views inflated with it get a context that leads back to this fragment.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final void initializeComponent() {
        // Built only once. Later calls keep the first wrapper even if super.getContext() changes.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            // disableGetContextFix comes from the same super.getContext() value used for the wrapper.
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        // Same double-checked pattern as the activity: the volatile field is tested again under
        // componentLock, so only one manager is created.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Returns null only when there is no underlying context and disableGetContextFix is false.
        // Otherwise the wrapper is created if needed and returned in place of the raw context.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponent();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        // The entry point is cast to FragmentComponent only to reach its activityComponent.
        // Fragment view models therefore come from the same app and retained components as the
        // host activity's.
        ActivityComponent activityComponent = ((FragmentComponent) EntryPoints.get(this, DefaultViewModelFactories.FragmentEntryPoint.class)).activityComponent;
        activityComponent.getClass();
        int marker = ImmutableSetBase.marker;
        SingletonKeySet viewModelKeys = new SingletonKeySet("jp.obdelor.portal.lite.auth.ui.LoginViewModel");
        RetainedComponent retainedComponent = activityComponent.retainedComponent;
        AppComponent appComponent = activityComponent.singletonComponent;
        ScopedComponentBuilder componentBuilder = new ScopedComponentBuilder(appComponent, retainedComponent);
        ViewModelFactoryParts factoryParts = new ViewModelFactoryParts(viewModelKeys, componentBuilder);
        Set keys = (Set) factoryParts.keys;
        defaultFactory.getClass();
        ViewModelComponentBuilder builder = (ViewModelComponentBuilder) factoryParts.componentBuilder;
        return new HiltViewModelFactory(keys, defaultFactory, builder);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Worked case: the first attach finds componentContext null and passes. A later attach
        // unwraps the stored wrapper; if that leads to activity A while this call passes activity
        // B, the check fails. A chain that ends at a context that is neither a wrapper nor an
        // Activity also fails.
        Context context = this.componentContext;
        boolean sameContext;
        if (context != null) {
            // Unwrap to the underlying activity before comparing.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            sameContext = context == activity;
        } else {
            sameContext = true;
        }
        // checkState throws IllegalStateException with this message when sameContext is false,
        // before initializeComponent runs.
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponent();
        // injected stops a second injection when the two onAttach overloads run for the same fragment.
        if (!this.injected) {
            this.injected = true;
            // These casts throw ClassCastException if the component is not a TabFragmentInjector
            // or this fragment is not a TabFragment. getClass() then only null-checks the
            // injector.
            TabFragmentInjector injector = (TabFragmentInjector) generatedComponent();
            TabFragment tabFragment = (TabFragment) this;
            injector.getClass();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        // This overload skips the same-activity check and goes straight to initializeComponent and
        // the injected guard.
        super.onAttach(context);
        initializeComponent();
        if (!this.injected) {
            this.injected = true;
            TabFragmentInjector injector = (TabFragmentInjector) generatedComponent();
            TabFragment tabFragment = (TabFragment) this;
            injector.getClass();
        }
    }
}
