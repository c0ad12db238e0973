/*
 * Drives the home activity under Robolectric and checks what the user sees: the action bar, five
 * tabs with their first pages, the side-menu drawer, how tab links are routed, JavaScript dialogs,
 * offline notices and the chat tab across pause and resume. Each test starts with launch, which
 * builds the activity and then answers the boot check by giving the hidden WebView's client the
 * callback URL. The only state shared between tests is RecordingWebView's static list, which
 * launch clears. The settle, await and frame helpers pump the main looper, because Robolectric
 * runs queued work and draws frames only when asked.
 */
package app.home

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.login.RecordingWebView
import app.session.HiddenWebViewClient
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.firebase.FirebaseApp
import java.time.Duration
import jp.obdelor.portal.lite.R
import jp.obdelor.portal.lite.home.ui.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

/**
 * Base of every expected page URL; each tab page adds its own path and the same query.
 */
private const val PORTAL = "https://portal.example/"

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class])
class HomeScreenTest {
  private val app get() = RuntimeEnvironment.getApplication()
  private lateinit var controller: ActivityController<HomeActivity>
  /**
   * A getter rather than a stored value, so every read reaches the activity of the controller that
   * launch last built.
   */
  private val activity get() = controller.get()
  private val tabs get() = activity.bottomTabBarLayout

  /**
   * Runs the main looper ten times with a 20 ms sleep between runs, about 200 ms in all, so
   * results that background threads post back get run.
   */
  private fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

  /** Work on Dispatchers.IO (the boot's cookies, analytics) ends on its own time: wait for it. */
  private fun <T> await(find: () -> T?): T {
    // Polls up to 250 times, each round a settle of about 200 ms, so it fails after roughly 50
    // seconds; the first non-null result is returned at once.
    repeat(250) { find()?.let { return it }; settle() }
    throw AssertionError("timed out")
  }

  /**
   * Sets the network the connectivity shadow reports: a connected Wi-Fi network, or none, which
   * the activity treats as offline.
   */
  private fun online(on: Boolean) = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
    if (on) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) else null)

  /** Launches the home screen; the portal's answer to the boot check is played through the hidden page's client. */
  private fun launch(answer: String? = "success", isOnline: Boolean = true) {
    FirebaseApp.initializeApp(app) // the host's part (firebase-common's init provider on a device)
    // Set before setup, so the activity's first resume already sees this network state.
    online(isOnline)
    // Cleared before building, so the lookup below sees only the WebViews from this launch.
    RecordingWebView.views.clear()
    controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
    settle()
    // With no answer the boot check stays pending, for tests that look at the screen before login
    // settles.
    if (answer == null) return
    // The hidden WebView is made on its own time, so await polls until one with a
    // HiddenWebViewClient has been recorded; lastOrNull picks the newest one.
    val hidden = await { RecordingWebView.views.lastOrNull { shadowOf(it).webViewClient is HiddenWebViewClient } }
    // Plays the portal's reply with the given result and user 7, in the form the hidden page's
    // client receives it.
    shadowOf(hidden).webViewClient.shouldOverrideUrlLoading(hidden, "ngcore://auth?result=$answer&user_id=7")
    settle()
    // Draws a frame so that views changed by the reply are laid out before the test looks at them.
    frame()
  }

  /** Robolectric draws a frame only when asked; a device keeps drawing them. */
  private fun frame(seconds: Long = 1) {
    // Asking the root drawer for layout schedules a frame; idling for the given seconds then runs
    // it along with every delayed message due in that time, which is how the offline test reaches
    // its timer.
    activity.rootDrawerLayout.requestLayout()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
  }

  /**
   * The !! fails the test at once if the tab has no fragment yet.
   */
  private fun web(tab: Int) = activity.getTabFragment(tab)!!.webView
  /**
   * The last URL passed to loadUrl, as the shadow recorded it.
   */
  private fun loaded(view: WebView) = shadowOf(view).lastLoadedUrl
  /**
   * Hands the URL to the tab's client as if the page had navigated there. The Boolean is the
   * client's answer: true when the app took the link, false when the WebView should load it in
   * place. settle then runs whatever the routing posted.
   */
  private fun route(tab: Int, url: String) = shadowOf(web(tab)).webViewClient.shouldOverrideUrlLoading(web(tab), url)
    .also { settle() }
  /**
   * Analytics is observed only through the lines logged under the AnalyticsLog tag.
   */
  private fun analytics() = ShadowLog.getLogsForTag("AnalyticsLog").map { it.msg }
  /**
   * Walks the view tree depth first and turns each snackbar into "message [action]", so notices
   * compare as plain strings; an empty list means no snackbar is showing.
   */
  private fun notices(view: View): List<String> = when (view) {
    is SnackbarContentLayout -> listOf("${view.messageView.text} [${view.actionView.text}]")
    is ViewGroup -> (0 until view.childCount).flatMap { notices(view.getChildAt(it)) }
    else -> emptyList()
  }

  @Test
  fun homeScreenShowsTheActionBarTheFiveTabsAndTheirPages() {
    launch(answer = null) // the pages load while the boot check runs
    // One frame so that the action bar and the tab bar are laid out.
    frame()
    val bar = activity.supportActionBar!!.customView
    // Checks identity, not equality: the activity's field must be the very button inside the
    // custom bar.
    assertTrue(bar.findViewById<View>(R.id.btn_app_bar_go_back) === activity.actionBarBackBtn)
    assertTrue(bar.findViewById<View>(R.id.btn_app_bar_side_menu).hasOnClickListeners())
    assertEquals(listOf("Home", "Games", "My Page", "My Games", "Chat"), (0..4).map { tabs.getTabAt(it)!!.text.toString() })
    assertTrue((0..4).all { tabs.getTabAt(it)!!.icon != null })
    // Each tab first loads the base, then its own path, then the shared query, in the same order
    // as the titles.
    assertEquals(listOf("_t", "_game_top", "_my0", "_game_my_top", "_chat_app").map { "$PORTAL$it?_from=globalfooter_sdk" },
      (0..4).map { loaded(web(it)) })
    assertEquals("${PORTAL}_gnavi_menu_apps?_from=globalfooter_sdk", loaded(activity.sideMenuWebView))
  }

  @Test
  fun tabsShowTheirPageRefreshFollowProgressAndTheBackButtonFollowsTheCurrentTab() {
    launch()
    tabs.getTabAt(1)!!.select()
    settle()
    val tab = activity.getCurrentTabFragment()!!
    assertEquals(HomeTab.GAME, tab.tabCategory)
    val client = shadowOf(tab.webView).webViewClient
    // The refresh listener is a private field of SwipeRefreshLayout, so reflection reads mListener
    // and calls onRefresh directly, as a pull would.
    val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    (refresh.get(tab.swipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    // A pull reloads the current page exactly once.
    assertEquals(1, shadowOf(tab.webView).reloadInvocations)
    client.onPageStarted(tab.webView, PORTAL, null)
    // Progress reported between start and finish shows the bar at that value.
    shadowOf(tab.webView).webChromeClient!!.onProgressChanged(tab.webView, 40)
    assertEquals(View.VISIBLE, tab.progressBar.visibility)
    assertEquals(40, tab.progressBar.progress)
    // canGoBack is set before the finish callback, which is the point where the test expects the
    // back button to be updated.
    shadowOf(tab.webView).setCanGoBack(true)
    client.onPageFinished(tab.webView, PORTAL)
    settle()
    assertEquals(View.GONE, tab.progressBar.visibility)
    assertEquals(View.VISIBLE, activity.actionBarBackBtn.visibility)
    // The back button drives goBack on the current tab's WebView.
    activity.actionBarBackBtn.performClick()
    assertEquals(1, shadowOf(tab.webView).goBackInvocations)
    tabs.getTabAt(2)!!.select() // a tab that can't go back
    settle()
    assertEquals(View.INVISIBLE, activity.actionBarBackBtn.visibility)
  }

  @Test
  fun sideMenuButtonOpensTheRightDrawerAndMenuLinksLoadInTheHomeTab() {
    launch()
    val moves = mutableListOf<Int>() // Robolectric doesn't animate, so the drawer is seen starting to move
    activity.rootDrawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
      override fun onDrawerStateChanged(state: Int) { moves += state }
    })
    activity.supportActionBar!!.customView.findViewById<View>(R.id.btn_app_bar_side_menu).performClick()
    settle()
    assertEquals(listOf(DrawerLayout.STATE_SETTLING), moves)
    // Opening the menu is also logged to analytics from a background dispatcher, hence the wait.
    await { analytics().firstOrNull { it.startsWith("event=OPEN_MEMU") } }
    // Leaving the home tab first shows that a menu link brings the home tab back.
    tabs.getTabAt(3)!!.select()
    val menu = activity.sideMenuWebView
    // A launch callback from the menu is consumed, and the home tab keeps its first page.
    assertTrue(shadowOf(menu).webViewClient.shouldOverrideUrlLoading(menu, "ngcore://launch"))
    assertEquals("${PORTAL}_t?_from=globalfooter_sdk", loaded(web(0)))
    // A portal link from the menu is consumed, loaded in the home tab, and the home tab becomes
    // selected.
    assertTrue(shadowOf(menu).webViewClient.shouldOverrideUrlLoading(menu, "${PORTAL}_news"))
    settle()
    assertEquals("${PORTAL}_news", loaded(web(0)))
    assertEquals(0, tabs.selectedTabPosition)
  }

  @Test
  fun tabLinksSwitchToAndFromChatRefuseFilesSendMailAndLoadTheRestInPlace() {
    launch()
    // A chat link on another tab is consumed, loaded in the chat tab, and the chat tab is
    // selected.
    assertTrue(route(0, "${PORTAL}_chat_app?room=1"))
    assertEquals("${PORTAL}_chat_app?room=1", loaded(web(4)))
    assertEquals(4, tabs.selectedTabPosition)
    assertFalse(route(4, "${PORTAL}_chat_app?room=2")) // already on the chat tab: loads in place
    // Any other portal link on the chat tab goes to the home tab and selects it.
    assertTrue(route(4, "${PORTAL}_t?x=1"))
    assertEquals("${PORTAL}_t?x=1", loaded(web(0)))
    assertEquals(0, tabs.selectedTabPosition)
    // A portal link that isn't chat, on a tab other than chat, returns false, so the WebView loads
    // it in place.
    assertFalse(route(0, "${PORTAL}_game_top"))

    // File URLs are refused: the link is consumed and a snackbar shows the invalid-page text with
    // an OK action.
    assertTrue(route(0, "file:///sdcard/page.html"))
    assertEquals(listOf("${app.getString(R.string.invalid_page)} [OK]"), notices(activity.window.decorView))

    // Cleared so that the next started activity read is the mail intent.
    shadowOf(activity).clearNextStartedActivities()
    // The mailto link becomes an ACTION_SEND intent: the address goes to EXTRA_EMAIL, cc to
    // EXTRA_CC, and subject and body to their own extras.
    assertTrue(route(0, "mailto:a@b.example?subject=S&cc=c@b.example&body=B"))
    val mail = shadowOf(activity).nextStartedActivity
    assertEquals(Intent.ACTION_SEND, mail.action)
    assertEquals("a@b.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    assertEquals("c@b.example", mail.getStringArrayExtra(Intent.EXTRA_CC)!!.single())
    assertEquals(listOf("S", "B"), listOf(Intent.EXTRA_SUBJECT, Intent.EXTRA_TEXT).map { mail.getStringExtra(it) })
    // One link starts only one activity.
    assertNull(shadowOf(activity).nextStartedActivity)
    controller.pause().stop().start().resume() // collected again
    settle()
    // Going through stop and start again does not send the mail intent a second time.
    assertNull(shadowOf(activity).nextStartedActivity)

    // The logout page loads in place and is reported to analytics.
    assertFalse(route(0, "${PORTAL}_logout"))
    await { analytics().firstOrNull { it.startsWith("event=LOGOUT") } }
    // After logout a launch callback shows the invalid-page toast, and the invalid-page state is
    // then reset to false.
    assertTrue(route(0, "ngcore://launch"))
    assertEquals(app.getString(R.string.invalid_page), ShadowToast.getTextOfLatestToast())
    assertEquals(false, activity.homeViewModel.mutableInvalidPageState.value)
    // request_launch answers the page by loading the can_launch call as a javascript: URL.
    assertTrue(route(0, "ngcore://request_launch"))
    assertEquals("javascript:can_launch(0);", loaded(web(0)))

    // Links off the portal and tel: links are consumed, yet still loaded in the same view.
    for (url in listOf("https://other.example/p", "tel:123")) {
      assertTrue(route(0, url))
      assertEquals(url, loaded(web(0)))
    }
    assertTrue(route(0, "ngcore://request_launch")) // from an unapproved page: dropped
    // The last load is still the tel: link, so nothing was loaded.
    assertEquals("tel:123", loaded(web(0)))
  }

  @Test
  fun javaScriptDialogsAnswerThePageOnlyThroughTheirButtons() {
    launch()
    val view = web(0)
    val chrome = shadowOf(view).webChromeClient!!
    val confirmed = mutableListOf<Int>()
    // Each result records its index when confirmed, and the shadow tracks cancellation, so
    // together they show which way each dialog answered.
    val results = List(4) { i -> JsPromptResult { confirmed += i } }
    fun shown() = ShadowDialog.getLatestDialog() as AlertDialog
    // Runs the button's listener, then settles so the dialog can dismiss.
    fun click(button: Int) = shown().getButton(button).performClick().also { settle() }

    assertTrue(chrome.onJsAlert(view, PORTAL, "Hello", results[0]))
    assertEquals("Hello", shown().findViewById<TextView>(android.R.id.message)!!.text.toString())
    click(AlertDialog.BUTTON_POSITIVE)
    assertTrue(chrome.onJsConfirm(view, PORTAL, "Sure?", results[1]))
    // Not cancelable, so the dialog can't be dismissed without a button giving an answer.
    assertFalse(shadowOf(shown()).isCancelable)
    click(AlertDialog.BUTTON_POSITIVE)
    assertTrue(chrome.onJsConfirm(view, PORTAL, "Sure?", results[2]))
    click(AlertDialog.BUTTON_NEGATIVE)
    assertTrue(chrome.onJsPrompt(view, PORTAL, "Name?", "", results[3]))
    assertFalse(shadowOf(shown()).isCancelable)
    (shown().findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText).setText("Hero_42")
    click(AlertDialog.BUTTON_POSITIVE)
    // Trace: the alert's OK and the second confirm's negative button cancel (0 and 2), while the
    // first confirm's OK and the prompt's OK confirm (1 and 3), so confirmed is [1, 3].
    assertEquals(listOf(1, 3), confirmed)
    assertEquals("Hero_42", results[3].stringResult)
    assertEquals(listOf(true, false, true, false), results.map { shadowOf(it).wasCancelled() })
  }

  @Test
  fun offlineShowsTheNoticeOnResumeAndOnAConnectivityChangeAndNoneOnline() {
    launch()
    // The expected snackbar: the offline message with an OK action.
    val offline = listOf("${app.getString(R.string.unable_connect_internet_message)} [OK]")
    online(false)
    // Pausing and resuming checks the network again, which is now off.
    controller.pause().resume()
    settle()
    assertEquals(offline, notices(activity.window.decorView))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)) // the notice times out
    // The network callbacks the activity registered are called directly to act out changes in
    // connectivity.
    val callbacks = shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks
    online(true)
    callbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
    settle()
    // The earlier notice has timed out and the network is back, so nothing is showing.
    assertEquals(emptyList<String>(), notices(activity.window.decorView))
    online(false)
    callbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
    settle()
    // Losing the network shows the notice again without a resume.
    assertEquals(offline, notices(activity.window.decorView))
  }

  @Test
  fun offlineAtLaunchAsksToCloseTheAppAfterEightSecondsAndOkClosesIt() {
    launch(answer = null, isOnline = false)
    // Seven one-second frames: no dialog yet.
    repeat(7) { frame() }
    assertNull(activity.supportFragmentManager.findFragmentByTag("MobageAlertDialogFragment"))
    // Two more frames make nine seconds in all, past the eight-second mark, so the dialog now
    // exists.
    repeat(2) { frame() }
    val dialog = activity.supportFragmentManager.findFragmentByTag("MobageAlertDialogFragment") as DialogFragment
    (dialog.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    settle()
    assertTrue(activity.isFinishing)
  }

  @Test
  fun chatTabGoesBlankOnPauseWhileLoggedInAndReloadsOnResume() {
    launch()
    controller.pause()
    // On pause while logged in, the chat tab's view is sent to a blank page; this reads the view's
    // own URL, not the recorded loadUrl.
    assertEquals("about:blank", web(4).url)
    controller.resume()
    // Resume loads the chat tab's first page again.
    assertEquals("${PORTAL}_chat_app?_from=globalfooter_sdk", loaded(web(4)))
  }

  @Test
  fun chatTabStaysWhileLoggedOutAndOfflineNoLoginDialogShows() {
    // A failed answer while offline leaves the user logged out, and no login dialog appears.
    launch(answer = "failed", isOnline = false)
    assertNull(activity.supportFragmentManager.findFragmentByTag("LoginDialogFragment"))
    controller.pause()
    // Logged out, a pause leaves the chat page in place instead of blanking it.
    assertEquals("${PORTAL}_chat_app?_from=globalfooter_sdk", loaded(web(4)))
  }
}
