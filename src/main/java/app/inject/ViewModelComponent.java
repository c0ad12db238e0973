/*
 * View-model-level component that exposes the view model provider map to the view model factory.
 * It holds one LoginViewModelProvider, built with the same AppComponent it was given. That
 * provider does not cache, so each lookup through the map builds a new LoginViewModel.
 */
package app.inject;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelComponent
        implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.android.components.ViewModelComponent,
        GeneratedComponent {

    public final AppComponent appComponent;

    public LoginViewModelProvider loginViewModelProvider;

    public ViewModelComponent(AppComponent appComponent, ActivityRetainedComponent retainedComponent) {
        this.appComponent = appComponent;
        this.loginViewModelProvider = new LoginViewModelProvider(appComponent, this);
    }

    /** The view models this graph provides, by class name: LoginViewModel only. */
    @Override
    public final Map getHiltViewModelMap() {
        return ImmutableMap.of("jp.obdelor.portal.lite.auth.ui.LoginViewModel", (Provider) this.loginViewModelProvider);
    }
}
