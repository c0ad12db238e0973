/*
 * Base for HomeActivity that owns its dependency component and view-model factory. The constructor
 * registers a ContextReadyListener, which leads to inject(). Both inject() and
 * getDefaultViewModelProviderFactory() reach the component, which generatedComponent() creates
 * lazily and only once. The factory sends LoginViewModel through a per-view-model component built
 * from the app and retained components, and leaves any other view model to the default factory.
 */
package app.home;

import android.app.Activity;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.EntryPoints;

import java.util.Set;

import app.collect.ImmutableSetBase;
import app.collect.SingletonKeySet;
import androidx.appcompat.app.AppCompatActivity;
import app.compat.ContextReadyListener;
import dagger.hilt.internal.GeneratedComponentManager;
import app.core.ActivityComponent;
import app.inject.AppComponent;
import app.core.RetainedComponent;
import app.inject.ScopedComponentBuilder;
import app.inject.ViewModelFactoryParts;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import jp.obdelor.portal.lite.home.ui.HomeActivity;

public abstract class BaseHiltActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * volatile so that a thread which sees a non-null manager in the unlocked check also sees it
     * fully constructed.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BaseHiltActivity() {
        addOnContextAvailableListener(new ContextReadyListener(this, 1));
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        // Double-checked: the outer test skips the lock once the manager exists, and the inner one
        // stops two threads that both saw null from creating two managers.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    /** Injects the activity's fields once; ContextReadyListener calls it when the context is available. */
    public void inject() {
        // The flag is set before injecting, so a repeated call does nothing. The cast to
        // HomeActivity throws ClassCastException for any other subclass.
        if (!this.injected) {
            this.injected = true;
            ((ActivityComponent) generatedComponent()).injectHomeActivity((HomeActivity) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        ActivityComponent activityComponent = (ActivityComponent) ((DefaultViewModelFactories.ActivityEntryPoint) EntryPoints.get(this, DefaultViewModelFactories.ActivityEntryPoint.class));
        // getClass() only dereferences the component, so a null one fails here with
        // NullPointerException rather than later.
        activityComponent.getClass();
        int marker = ImmutableSetBase.marker;
        // HiltViewModelFactory builds through the view-model component only those view models
        // whose class name is in this set. Here that is just LoginViewModel, and every other class
        // falls to defaultFactory.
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
}
