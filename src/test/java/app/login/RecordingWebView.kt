/*
 * After the usual setWebViewClient work, appends the real view to a static list; a view given two
 * clients appears twice, and the list lasts until a test clears it.
 */
package app.login

import android.webkit.WebView
import android.webkit.WebViewClient
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/** Keeps every WebView that gets a client, so that a test can reach the hidden login WebView. */
@Implements(WebView::class)
class RecordingWebView : ShadowWebView() {
    @Implementation
    override fun setWebViewClient(client: WebViewClient) {
        super.setWebViewClient(client)
        views += realView as WebView
    }

    companion object {
        val views = mutableListOf<WebView>()
    }
}
