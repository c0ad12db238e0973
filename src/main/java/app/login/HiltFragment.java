package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.q_2;
import androidx.lifecycle.a1_2;

import com.google.android.gms.internal.measurement.l4_2;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.inject.AppComponent;
import app.inject.LoginComponent;
import app.inject.LoginFragmentComponent;
import app.inject.ViewModelModule;
import app.viewmodel.ViewModelBuilder;

import j7.n_2;
import j7.w_2;

import java.util.Set;

/**
 * Gives the fragment a context wrapped by ViewComponentManager and requests injection at most once
 * across both attach paths.
 */
public abstract class HiltFragment extends q_2 implements k9.b_2 {

    public ViewComponentManager.FragmentContextWrapper componentContext;
    public final Object componentLock;
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager;
    public boolean injected;

    public HiltFragment() {
        componentLock = new Object();
        injected = false;
    }

    @Override // androidx.fragment.app.q_2
    public final LayoutInflater C(Bundle bundle) {
        LayoutInflater inflater = super.C(bundle);
        // Inflated views get the component-wrapped context, not the plain one.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    public final void initializeContext() {
        // Builds the wrapper only once; later calls leave the first wrapper in place.
        if (componentContext == null) {
            Context context = super.k();
            componentContext = new ViewComponentManager.FragmentContextWrapper(context, this);
            disableGetContextFix = com.google.android.material.timepicker.a_2.G(super.k());
        }
    }

    @Override // k9.b_2
    public final Object c() {
        // Double-checked locking: the volatile field lets readers skip the lock once set, and the
        // lock keeps two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.q_2
    public final Context k() {
        // With no host context this returns null unless disableGetContextFix was set on an earlier
        // call.
        if (super.k() == null && !disableGetContextFix) {
            return null;
        }
        initializeContext();
        return componentContext;
    }

    @Override
    public final a1_2 l() {
        a1_2 defaultFactory = super.l();
        // Builds the Hilt view model factory for LoginViewModel
        LoginComponent component = ((LoginFragmentComponent) (i9.b_2) l4_2.t(i9.b_2.class, this)).component;
        component.getClass();
        int unused = n_2.y;
        w_2 keySet = new w_2("jp.obdelor.portal.lite.auth.ui.LoginViewModel");
        ViewModelModule module = component.module;
        AppComponent appComponent = component.appComponent;
        ViewModelBuilder provider = new ViewModelBuilder(appComponent, module);
        s4.k_2 factory = new s4.k_2(keySet, provider);
        Set keys = (Set) factory.w;
        defaultFactory.getClass();
        h9.a_2 builder = (h9.a_2) factory.x;
        return new i9.f_2(keys, defaultFactory, builder);
    }

    @Override // androidx.fragment.app.q_2
    public final void v(Activity activity) {
        this.Y = true;

        // On the first attach componentContext is null, so valid stays true.
        boolean valid = true;
        if (componentContext != null) {
            Context ctx = componentContext;
            // Unwraps the chain down to the first Activity; valid is false only when an earlier
            // attach wrapped a different Activity.
            while (ctx instanceof ContextWrapper) {
                if (ctx instanceof Activity) {
                    break;
                }
                ctx = ((ContextWrapper) ctx).getBaseContext();
            }
            valid = (ctx == activity);
        }

        l4_2.k(valid,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        // Both attach overloads run this, so the flag keeps c() from being reached a second time.
        if (!injected) {
            injected = true;
            LoginDialogFragmentInjector injector = (LoginDialogFragmentInjector) c();
            LoginDialogFragment fragment = (LoginDialogFragment) this;
            injector.getClass();
        }
    }

    @Override // androidx.fragment.app.q_2
    public final void w(Context ctx) {
        super.w(ctx);
        initializeContext();
        if (!injected) {
            injected = true;
            LoginDialogFragmentInjector injector = (LoginDialogFragmentInjector) c();
            LoginDialogFragment fragment = (LoginDialogFragment) this;
            injector.getClass();
        }
    }
}
