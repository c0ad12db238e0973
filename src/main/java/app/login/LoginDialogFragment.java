package app.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.a0_2;
import androidx.fragment.app.i1_2;
import androidx.lifecycle.y0_2;

import app.home.DialogWebChromeClient;
import app.home.WebViewUrlHandler;
import app.session.SessionManager;
import app.settings.LoginUrlHolder;

import jp.obdelor.portal.lite.auth.ui.LoginViewModel;

import app.inject.n_2;

import ta.r_2;

public final class LoginDialogFragment extends HiltFragment {

    /**
     * Store supplier uses kind 0; the instance is read through getValue when the view is built.
     */
    public final y0_2 viewModel = x7.g_2.g(
            this,
            r_2.a(LoginViewModel.class),
            new i1_2(1, this),
            new FragmentViewModelSupplier(this, 0),
            new i1_2(2, this)
    );

    @Override
    public final void B() {
        super.B();
    }

    @Override
    public final void x(Bundle bundle) {
        super.x(bundle);
    }

    @Override
    public final View y(LayoutInflater inflater, ViewGroup container) {
        n_2.s(inflater, "inflater");
        View root = inflater.inflate(jp.obdelor.portal.lite.R.layout.fragment_login_dialog, container, false);
        View webViewView = root.findViewById(jp.obdelor.portal.lite.R.id.dialog_webview_login);
        n_2.r(webViewView, "findViewById(...)");
        WebView webView = (WebView) webViewView;
        // Position 0 is the only value this fragment passes.
        HostRef hostRef = new HostRef(0, this);
        a0_2 fm = J();
        WebViewUrlHandler urlHandler = new WebViewUrlHandler(fm, hostRef);
        webView.setWebViewClient(urlHandler);
        Context ctx = webView.getContext();
        n_2.r(ctx, "getContext(...)");
        webView.setWebChromeClient(new DialogWebChromeClient(ctx));
        webView.getSettings().setJavaScriptEnabled(true);

        // A pending URL is used once and then cleared, so a later view creation falls back to the
        // default page.
        String pendingUrl = LoginUrlHolder.url;
        if (pendingUrl != null) {
            webView.loadUrl(pendingUrl);
            LoginViewModel vm = (LoginViewModel) viewModel.getValue();
            ((SessionManager) vm.authRepository).getClass();
            LoginUrlHolder.url = null;
        } else {
            // Loaded only when LoginUrlHolder.url is null.
            webView.loadUrl("https://auth.service.example/_lg");
        }

        return root;
    }

    @Override
    public final void z() {
        this.Y = true;
    }
}
