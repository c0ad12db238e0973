package app.login;

import jp.obdelor.portal.lite.auth.ui.LoginViewModel;

public final class LoginContinuation extends ma.c_2 {

    public LoginViewModel viewModelRef;
    public Object result;
    public int label;
    public final LoginViewModel model;

    public LoginContinuation(LoginViewModel vm, ka.d_2 continuation) {
        super(continuation);
        model = vm;
    }

    @Override
    public final Object k(Object result) {
        this.result = result;
        // Setting the top bit of label tells login this call is a resumption, not a fresh start.
        label |= Integer.MIN_VALUE;
        return LoginViewModel.login(model, null, this);
    }
}
