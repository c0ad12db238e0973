package app.inject;

import i9.e_2;
import k9.a_2;

public final class ViewModelComponent implements e_2, a_2 {

    public final AppComponent appComponent;

    public LoginViewModelProvider loginViewModelProvider;

    /**
     * The login provider gets this component and the same app component held here.
     */
    public ViewModelComponent(AppComponent appComponent, HomeTabAction homeTabAction) {
        this.appComponent = appComponent;
        this.loginViewModelProvider = new LoginViewModelProvider(appComponent, this);
    }
}
