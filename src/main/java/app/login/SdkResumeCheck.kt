/*
 * Asks the view model to log in at the _sdk_chk2 URL with on_resume=1, writing no cookies
 * beforehand.
 */
package app.login

import jp.obdelor.portal.lite.auth.ui.LoginViewModel

class SdkResumeCheck(
    private val viewModel: LoginViewModel,
) {
    suspend fun run() {
        viewModel.login("https://ssl.sp.obdelor.jp/_sdk_chk2?on_resume=1")
    }
}

suspend fun sdkResumeCheck(viewModel: LoginViewModel) = SdkResumeCheck(viewModel).run()
