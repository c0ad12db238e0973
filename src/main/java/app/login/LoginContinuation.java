/*
 * Resumes LoginViewModel.login after a suspension. It stores the resumed result, sets the sign bit
 * of label so login can tell it is being re-entered, and calls login again with itself so the call
 * continues from where it stopped.
 */
package app.login;

import jp.obdelor.portal.lite.auth.ui.LoginViewModel;

public final class LoginContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public LoginViewModel viewModelRef;
    public Object result;
    public int label;
    public final LoginViewModel model;

    public LoginContinuation(LoginViewModel vm, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        model = vm;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return LoginViewModel.login(model, null, this);
    }
}
