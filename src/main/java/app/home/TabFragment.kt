/*
 * Hosts one home tab as a WebView with a progress bar and pull-to-refresh, taking its start page
 * from the HomeTab read out of the fragment arguments in onCreate. onCreateView wires the WebView
 * to HomeWebViewClient and WebProgressChromeClient, copies the views into the JVM fields and loads
 * the tab's page. Swiping reloads whatever page is showing. When onPageLoaded is called, the
 * WebView's back-navigation state is written to the activity-scoped HomeViewModel.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.login.HostRef
import jp.obdelor.portal.lite.R

class TabFragment : BaseHiltFragment() {
  /**
   * Set in onCreate; loadTabUrl and startPage read it, so neither may run before onCreate.
   */
  lateinit var tabCategory: HomeTab
  lateinit var progressBar: ProgressBar
  lateinit var webView: WebView
  lateinit var swipeRefreshLayout: SwipeRefreshLayout

  /** The same views under the names the web clients read. */
  @JvmField var progressBarView: ProgressBar? = null
  @JvmField var pullToRefreshLayout: SwipeRefreshLayout? = null

  /**
   * Scoped to the activity, so the activity and its other fragments share this instance.
   */
  val viewModel by activityViewModels<HomeViewModel>()

  fun updateBackButton() {
    // Can be reached before onCreateView has created the WebView; in that case it returns without
    // reporting.
    if (!::webView.isInitialized) return
    // Only report while the fragment is attached to its activity.
    if (activity != null && isAdded) {
      viewModel.canGoBackFromWebView.value = webView.canGoBack()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    (arguments?.getSerializable("TabCategoryKey") as HomeTab).also { tabCategory = it }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    val view =
      inflater.inflate(R.layout.fragment_tab, container, false).also { progressBar = it.findViewById(R.id.tab_webview_progress_bar) }

    view.findViewById<WebView>(R.id.tab_webview).also {
      webView = it
      it.webViewClient = HomeWebViewClient(HostRef(1, this), this, requireActivity())

      it.setWebChromeClient(WebProgressChromeClient(this, it.context))
      it.settings.javaScriptEnabled = true
    }

    swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.tab_pull_to_refresh_layout)
      .also { it.setOnRefreshListener { webView.reload() } }
    progressBarView = progressBar
    pullToRefreshLayout = swipeRefreshLayout

    // Runs on every onCreateView. A freshly inflated WebView has a null url, which never equals
    // the start page, so the loadUrl branch is taken.
    loadTabUrl()
    return view
  }

  fun loadTabUrl() {
    // An exact, case-sensitive match reloads. For example, the HOME start page with an added
    // "#top" does not match, so it is loaded again instead of reloaded.
    when (tabCategory) {
      HomeTab.HOME -> {
        if (webView.url.equals("https://portal.example/_t?_from=globalfooter_sdk", ignoreCase = false)) {
          webView.reload()
        } else {
          webView.loadUrl("https://portal.example/_t?_from=globalfooter_sdk")
        }
      }

      HomeTab.GAME -> {
        if (webView.url.equals("https://portal.example/_game_top?_from=globalfooter_sdk", ignoreCase = false)) {
          webView.reload()
        } else {
          webView.loadUrl("https://portal.example/_game_top?_from=globalfooter_sdk")
        }
      }

      HomeTab.MY0 -> {
        if (webView.url.equals("https://portal.example/_my0?_from=globalfooter_sdk", ignoreCase = false)) {
          webView.reload()
        } else {
          webView.loadUrl("https://portal.example/_my0?_from=globalfooter_sdk")
        }
      }

      HomeTab.MY_GAME -> {
        if (webView.url.equals("https://portal.example/_game_my_top?_from=globalfooter_sdk", ignoreCase = false)) {
          webView.reload()
        } else {
          webView.loadUrl("https://portal.example/_game_my_top?_from=globalfooter_sdk")
        }
      }

      HomeTab.MESSAGE -> {
        if (webView.url.equals("https://portal.example/_chat_app?_from=globalfooter_sdk", ignoreCase = false)) {
          webView.reload()
        } else {
          webView.loadUrl("https://portal.example/_chat_app?_from=globalfooter_sdk")
        }
      }
    }
  }

  /** The tab's start page. */
  val startPage: String get() {
    // These are the same URLs as in loadTabUrl; change both together.
    return (
      when (tabCategory) {
        HomeTab.HOME -> "https://portal.example/_t?_from=globalfooter_sdk"
        HomeTab.GAME -> "https://portal.example/_game_top?_from=globalfooter_sdk"
        HomeTab.MY0 -> "https://portal.example/_my0?_from=globalfooter_sdk"
        HomeTab.MY_GAME -> "https://portal.example/_game_my_top?_from=globalfooter_sdk"
        HomeTab.MESSAGE -> "https://portal.example/_chat_app?_from=globalfooter_sdk"
      }
    )
  }

  /** Called when a page has finished loading. */
  fun onPageLoaded() = updateBackButton()

  /** Takes the tab back to its start page. */
  fun resetWebView() = loadUrl(startPage)

  fun loadUrl(url: String) {
    // Unlike loadTabUrl, this is guarded, so a URL passed before the view exists is dropped.
    if (!::webView.isInitialized) return
    webView.loadUrl(url)
  }

  companion object {
    const val DEFAULT_POSITION = 0
  }
}
