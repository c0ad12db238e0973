/*
 * Gives a dialog fragment dependency injection through a lazily built component, and makes the
 * fragment's context and inflated views use a component-aware wrapper. initializeContext builds
 * that wrapper once, and getContext relies on it having run. Both onAttach overloads call
 * initializeContext and then fetch the component once, guarded by injected.
 * getDefaultViewModelProviderFactory routes one view model class through a HiltViewModelFactory
 * and sends every other class to the default factory. componentManager is created under
 * componentLock and is volatile, so other threads see it only once it is fully built.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.inject.AppComponent;
import app.inject.ActivityComponentBase;
import app.inject.FragmentComponentBase;
import dagger.hilt.android.components.ActivityRetainedComponent;
import app.viewmodel.ViewModelBuilder;

import app.collect.ImmutableSetBase;
import app.collect.SingletonKeySet;
import app.inject.ViewModelFactoryParts;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import java.util.Set;

public abstract class HiltFragment extends DialogFragment implements GeneratedComponentManager<Object> {

    /**
     * Built once by initializeContext and reused; onAttach(Activity) unwraps it to check that a
     * reattach targets the same activity.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public final Object componentLock;
    /**
     * Read in initializeContext; when true, getContext skips the early null return and goes on to
     * initializeContext even while the superclass context is null.
     */
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager;
    /**
     * Keeps the component lookup in onAttach to a single run, even when both onAttach overloads
     * fire for one attach.
     */
    public boolean injected;

    public HiltFragment() {
        componentLock = new Object();
        injected = false;
    }

    @Override // androidx.fragment.app.DialogFragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater onto the wrapper means every view this fragment inflates sees the
        // component-aware context instead of the plain activity context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initializeContext() {
        // Only the first call builds the wrapper, so a later attach keeps the old one; this is
        // what lets onAttach(Activity) detect a different activity.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        return c();
    }

    /**
     * Uses double-checked locking: the unlocked check avoids taking the lock after creation, and
     * the second check inside the lock stops two threads from each creating a manager.
     */
    public final Object c() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.DialogFragment
    public final Context getContext() {
        // Before attach, the superclass context is null, so this returns null rather than wrapping
        // a missing context, unless the flag disables that behaviour.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Any view model class not in the key set below falls back to this framework default
        // factory.
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        // Builds the Hilt view model factory for LoginViewModel
        ActivityComponentBase component = ((FragmentComponentBase) EntryPoints.get(this, DefaultViewModelFactories.FragmentEntryPoint.class)).component;
        // Calling getClass on a null reference throws NullPointerException, so this fails fast if
        // the component is missing.
        component.getClass();
        int unused = ImmutableSetBase.marker;
        // The set holds a single class name, so only that view model is created through the
        // component; every other class goes to defaultFactory.
        SingletonKeySet keySet = new SingletonKeySet("jp.obdelor.portal.lite.auth.ui.LoginViewModel");
        ActivityRetainedComponent module = component.module;
        AppComponent appComponent = component.appComponent;
        ViewModelBuilder provider = new ViewModelBuilder(appComponent, module);
        ViewModelFactoryParts factory = new ViewModelFactoryParts(keySet, provider);
        Set keys = (Set) factory.keys;
        defaultFactory.getClass();
        ViewModelComponentBuilder builder = (ViewModelComponentBuilder) factory.componentBuilder;
        return new HiltViewModelFactory(keys, defaultFactory, builder);
    }

    @Override // androidx.fragment.app.DialogFragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // Walks the wrapper chain down to the first Activity. For example, if the wrapper's base
        // is activity A and the fragment is now attached to activity B, valid becomes false and
        // checkState throws.
        boolean valid = true;
        if (componentContext != null) {
            Context ctx = componentContext;
            while (ctx instanceof ContextWrapper) {
                if (ctx instanceof Activity) {
                    break;
                }
                ctx = ((ContextWrapper) ctx).getBaseContext();
            }
            valid = (ctx == activity);
        }

        Preconditions.checkState(valid,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        // The cast fails with ClassCastException if the generated component does not implement
        // LoginDialogFragmentInjector.
        if (!injected) {
            injected = true;
            LoginDialogFragmentInjector injector = (LoginDialogFragmentInjector) c();
            LoginDialogFragment fragment = (LoginDialogFragment) this;
            injector.getClass();
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public final void onAttach(Context ctx) {
        // Unlike the Activity overload, this overload does not check the existing wrapper against
        // the new context.
        super.onAttach(ctx);
        initializeContext();
        if (!injected) {
            injected = true;
            LoginDialogFragmentInjector injector = (LoginDialogFragmentInjector) c();
            LoginDialogFragment fragment = (LoginDialogFragment) this;
            injector.getClass();
        }
    }
}
