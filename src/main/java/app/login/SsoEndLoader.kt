/*
 * Asks the view model to log in at the _lg URL with sso=end, writing no cookies first.
 */
package app.login

import jp.obdelor.portal.lite.auth.ui.LoginViewModel

class SsoEndLoader(
    private val viewModel: LoginViewModel,
) {
    suspend fun run() {
        viewModel.login("https://ssl.sp.obdelor.jp/_lg?sso=end")
    }
}

suspend fun ssoEndLoader(viewModel: LoginViewModel) = SsoEndLoader(viewModel).run()
