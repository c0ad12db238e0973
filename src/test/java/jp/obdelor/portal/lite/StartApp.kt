/*
 * Runs the app once from a plain main by running a single Robolectric test through JUnit. The
 * command-line arguments are handed over in a system property, because the runner creates the test
 * class itself. Host.start turns the arguments into a launch intent and a login choice, and points
 * the API base URL at a local stub server. It then starts HomeActivity and feeds the login answer
 * to the hidden WebView's client. Finally print dumps the tabs, side menu, back button, dialogs,
 * snackbars and toast to stdout.
 */
package jp.obdelor.portal.lite

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import app.login.RecordingWebView
import app.session.HiddenWebViewClient
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.firebase.FirebaseApp
import jp.obdelor.portal.lite.home.ui.HomeActivity
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.PortalStubServer

/**
 * Starts the app: the application and HomeActivity under Robolectric (the Android host here), then prints what the
 * home screen holds. Arguments, all optional:
 *   a URL (e.g. mobage-jp://portal/sso_response)  the launch intent's data;
 *   type=view url=PATH                            the launch intent's push payload ("payload" extras);
 *   login=in | login=out | login=none             the portal's answer to the boot check (default in).
 * The portal can't be reached from here, so its answer is played: the ngcore auth command that its page sends, handed
 * to the hidden boot page's WebView client; its token-registration API is the stub in stubs/, on this machine.
 */
object StartApp {
  @JvmStatic
  fun main(args: Array<String>) {
    // Joined with newlines so that start can split them back; start drops empty entries, so no
    // arguments leaves nothing to parse.
    System.setProperty("startapp.args", args.joinToString("\n"))
    // Stops with status 1 at the first failure, after printing its trace; only a run without
    // failures reaches status 0.
    JUnitCore.runClasses(Host::class.java).failures.forEach { System.err.println(it.trace); exitProcess(1) }
    exitProcess(0) // the app's background threads would keep the JVM up
  }

  @RunWith(RobolectricTestRunner::class)
  @Config(shadows = [RecordingWebView::class])
  class Host {
    /**
     * Each call idles the main looper 20 times with a 50 ms sleep between, about one second in
     * all, so that work on other threads has time to post back.
     */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    @Test
    fun start() {
      val app = RuntimeEnvironment.getApplication()
      val intent = Intent(app, HomeActivity::class.java)
      val payload = Bundle()
      var login = "in"
      for (arg in System.getProperty("startapp.args", "").split("\n").filter { it.isNotEmpty() }) {
        // Splits at the first '=' only, so "url=a=b" gives key url and value "a=b". An argument
        // without '=' gets an empty value and, as it is no known key, becomes the intent's data
        // URI.
        val (key, value) = arg.split("=", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        when (key) {
          "login" -> login = value
          "type", "url" -> payload.putString(key, value)
          else -> intent.data = Uri.parse(arg)
        }
      }
      if (!payload.isEmpty) intent.putExtra("payload", payload)
      val stub = PortalStubServer(0)
      // Port 0 lets the stub pick a free port, and its base URL is published before the activity
      // is built.
      System.setProperty("portal.api.baseUrl", stub.baseUrl())
      // Robolectric starts no content providers; on a device firebase-common's FirebaseInitProvider does this.
      FirebaseApp.initializeApp(app)
      val activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
      settle()
      if (login != "none") {
        // The hidden page is made once the boot has written its cookies (on Dispatchers.IO).
        val hidden = (0 until 50).firstNotNullOf {
          settle()
          RecordingWebView.views.lastOrNull { shadowOf(it).webViewClient is HiddenWebViewClient }
        }
        // "in" reports success with user id 1; any other value except "none" reports failure.
        val result = if (login == "in") "success&user_id=1" else "failed"
        shadowOf(hidden).webViewClient.shouldOverrideUrlLoading(hidden, "ngcore://auth?result=$result")
        settle()
      }
      print(activity)
      stub.registrations.forEach { println("Token registered: ${it.accessToken}") }
      stub.stop()
    }

    private fun print(activity: HomeActivity) {
      println("Login: ${activity.loginViewModel.state.value.state}")
      val tabs = activity.bottomTabBarLayout
      println("Tabs:")
      for (i in 0 until tabs.tabCount) {
        // A tab whose fragment has not been created prints a placeholder instead of its last
        // loaded URL.
        val page = activity.getTabFragment(i)?.let { shadowOf(it.webView).lastLoadedUrl } ?: "(not created)"
        // The selected tab is starred, and tab names are padded to 9 characters so that the URL
        // column lines up.
        println("  ${if (tabs.selectedTabPosition == i) "*" else " "} ${tabs.getTabAt(i)!!.text.toString().padEnd(9)} $page")
      }
      val drawer = if (activity.rootDrawerLayout.isDrawerOpen(Gravity.RIGHT)) "open" else "closed"
      println("Side menu ($drawer): ${shadowOf(activity.sideMenuWebView).lastLoadedUrl}")
      println("Back button: ${if (activity.actionBarBackBtn.visibility == View.VISIBLE) "shown" else "hidden"}")
      for (dialog in activity.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>()) {
        println("Dialog: ${dialog.tag} ${(dialog.view as? WebView)?.let { shadowOf(it).lastLoadedUrl } ?: ""}")
      }
      ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)
        ?.let { println("Dialog message: ${it.text}") }
      notices(activity.window.decorView)
      ShadowToast.getTextOfLatestToast()?.let { println("Toast: $it") }
    }

    /**
     * Walks the view tree depth-first from the decor view and prints each snackbar's message and
     * action label.
     */
    private fun notices(view: View) {
      if (view is SnackbarContentLayout) println("Notice: ${view.messageView.text} [${view.actionView.text}]")
      else if (view is ViewGroup) for (i in 0 until view.childCount) notices(view.getChildAt(i))
    }
  }
}
