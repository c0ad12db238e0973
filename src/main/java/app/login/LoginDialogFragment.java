/*
 * Shows a login page in a WebView inside a dialog. Link handling goes to WebViewUrlHandler, with a
 * HostRef pointing back at this fragment, and JavaScript is enabled. The LoginViewModel is
 * obtained lazily through createViewModelLazy.
 */
package app.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import kotlin.Lazy;

import app.home.DialogWebChromeClient;
import app.home.WebViewUrlHandler;
import app.session.SessionManager;
import app.settings.LoginUrlHolder;

import jp.obdelor.portal.lite.auth.ui.LoginViewModel;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Reflection;

public final class LoginDialogFragment extends HiltFragment {

    /**
     * Extras supplier uses kind 0; the instance is read through getValue when the view is built.
     */
    public final Lazy viewModel = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(LoginViewModel.class),
            new ActivityViewModelSupplier(1, this),
            new ActivityCreationExtrasSupplier(this, 0),
            new ActivityViewModelSupplier(2, this)
    );

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(jp.obdelor.portal.lite.R.layout.fragment_login_dialog, container, false);
        View webViewView = root.findViewById(jp.obdelor.portal.lite.R.id.dialog_webview_login);
        Intrinsics.checkNotNullExpressionValue(webViewView, "findViewById(...)");
        WebView webView = (WebView) webViewView;
        // Position 0 is passed as this fragment's slot for the URL handler.
        HostRef hostRef = new HostRef(0, this);
        FragmentActivity activity = requireActivity();
        WebViewUrlHandler urlHandler = new WebViewUrlHandler(activity, hostRef);
        webView.setWebViewClient(urlHandler);
        Context ctx = webView.getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "getContext(...)");
        webView.setWebChromeClient(new DialogWebChromeClient(ctx));
        webView.getSettings().setJavaScriptEnabled(true);

        String pendingUrl = LoginUrlHolder.url;
        // A URL left in LoginUrlHolder takes priority over the default sign-in address.
        if (pendingUrl != null) {
            webView.loadUrl(pendingUrl);
            // Calling getValue here forces the lazy view model to be created on first view
            // creation.
            LoginViewModel vm = (LoginViewModel) viewModel.getValue();
            ((SessionManager) vm.sessionManager).getClass();
            // Clearing the holder means the pending URL loads once; the next view creation falls
            // back to the default address.
            LoginUrlHolder.url = null;
        } else {
            // Used when no pending URL was set.
            webView.loadUrl("https://auth.service.example/_lg");
        }

        return root;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /** The activity's LoginViewModel, which this dialog shares. */
    public final LoginViewModel getLoginViewModel() {
        return (LoginViewModel) viewModel.getValue();
    }
}
