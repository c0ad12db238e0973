/*
 * Hosts the home screen: a five-page ViewPager2 of web tab fragments tied to a bottom TabLayout, a
 * side-menu WebView in a drawer, and a custom action bar. Lifecycle callbacks drive
 * LoginViewModel: onCreate stamps the shared lastLoginCheckTime and starts the boot login, and
 * onResume repeats the check once the session timeout has passed. While logged in, the chat tab is
 * blanked in onPause and reloaded in onResume. Push payloads, deep links and side-menu links are
 * routed to a tab by looking up fragments by tag and selecting the matching tab, which needs the
 * views that onCreate assigns.
 */
package jp.obdelor.portal.lite.home.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageButton
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.events.AnalyticsEvent
import logging.SendAnalyticsLogUseCase
import app.home.HomeViewModelBase
import app.home.BaseHiltActivity
import app.home.CloseDialogPreDrawListener
import app.home.DialogWebChromeClient
import app.home.HomeMenuClickListener
import app.home.HomePagerAdapter
import app.home.ErrorObserverCoroutine
import app.home.HomeTab
import app.home.HomeTabSelectedListener
import app.home.HomeViewModel
import app.home.HomeWebViewClient
import app.home.TabFragment
import app.home.collectWhenResumedJob
import app.home.collectWhenStartedJob
import app.login.LoginState
import app.login.sdkBootLauncher
import app.login.sdkResumeCheck
import app.login.ssoEndLoader
import app.network.NetworkMonitor
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Inject
import jp.obdelor.portal.lite.R
import jp.obdelor.portal.lite.auth.ui.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class HomeActivity : BaseHiltActivity() {
    lateinit var rootDrawerLayout: DrawerLayout
    lateinit var bottomTabBarLayout: TabLayout
    private lateinit var viewPager: ViewPager2

    private lateinit var goBackButton: ImageButton
    lateinit var sideMenuWebView: WebView

    /** The action bar's back button (goBackButton) as HomeEventHandler shows and hides it. */
    lateinit var actionBarBackBtn: ImageButton

    /**
     * Both view models are created lazily on first access and live in the activity's
     * ViewModelStore, so their viewModelScope coroutines survive configuration changes.
     */
    val loginViewModel: LoginViewModel by viewModels()
    val homeViewModel: HomeViewModel by viewModels()

    @Inject lateinit var sendAnalyticsLogUseCase: SendAnalyticsLogUseCase

    /**
     * Restored in onCreate and written in onSaveInstanceState under the same key.
     */
    @JvmField var homeViewIsInitialized = false

    /**
     * Registered during field initialization because launchers must be registered before the
     * activity reaches STARTED; its result callback does nothing.
     */
    private val sdkStartLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /** Asks for the notification permission. */
    @JvmField val activityResultLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    /**
     * A member extension, callable only with this activity in scope; the companion's
     * openSideMenuLink supplies that scope through with.
     */
    fun Uri.openInHomeTab() {
        when (scheme) {
            "ngcore" -> {
                // Links with this scheme are not opened in the home tab.
            }

            else -> {
                val tabType = HomeTab.HOME
                val currentFragment =
                    supportFragmentManager.findFragmentByTag("f${tabType.ordinal}") as? TabFragment
                val url = this.toString()
                // An empty URL, or a home fragment not yet created, loads nothing, but the tab is
                // still selected and the drawer closed.
                if (url.isNotEmpty()) {
                    if (currentFragment != null) {
                        currentFragment.loadUrl(url)
                    }
                }

                if (bottomTabBarLayout.selectedTabPosition != tabType.ordinal) {
                    val tab = bottomTabBarLayout.getTabAt(tabType.ordinal)
                    tab?.select()
                }

                rootDrawerLayout.closeDrawer(Gravity.RIGHT)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Extras are handled before data, so a push payload can switch tabs even when the intent
        // carries no URI.
        if (intent == null) return
        val extras = intent.extras
        extras?.let {
            handlePushPayload(it)
        }

        val uri = intent.data ?: return
        // Only an exact match of both scheme and path starts ssoEndLoader, which runs in the view
        // model's scope rather than the activity's.
        if (uri.scheme == "mobage-jp" && uri.path == "/sso_response") {
            val model = loginViewModel
            model.viewModelScope.launch { ssoEndLoader(model) }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume: blanking the chat tab here makes onResume see about:blank and
        // reload the chat page. Nothing is blanked when not logged in.
        val loginState = loginViewModel.state.value
        if (loginState.loginState == LoginState.LOGGED_IN) {
            getTabFragment(HomeTab.CHAT.ordinal)?.loadUrl("about:blank")
        }
    }

    override fun onResume() {
        super.onResume()
        val model = loginViewModel
        val now = SystemClock.elapsedRealtime()
        // sessionTimeoutMillis is 7,200,000. If onCreate stamped 0 and onResume runs at 3,600,000,
        // elapsed is below the timeout and nothing runs; at 7,300,000 the check runs and the stamp
        // moves to 7,300,000. elapsedRealtime counts time spent asleep and never goes backward.
        val elapsed = now - LoginViewModel.lastLoginCheckTime
        // The login state is checked again only after the session timeout has passed.
        if (elapsed >= model.sessionTimeoutMillis) {
            LoginViewModel.lastLoginCheckTime = now
            model.viewModelScope.launch { sdkResumeCheck(model) }
        }

        val loginState = loginViewModel.state.value
        if (loginState.loginState == LoginState.LOGGED_IN) {
            val fragment = getTabFragment(HomeTab.CHAT.ordinal)
            // A missing fragment, WebView or URL becomes an empty string, so no reload happens.
            val currentUrl = fragment?.webView?.url ?: ""

            if (currentUrl == "about:blank") {
                fragment?.loadUrl("https://portal.example/_chat_app?_from=globalfooter_sdk")
            }
        }

        val isConnected = NetworkMonitor(this).isConnected()
        if (isConnected) {
            // Null clears the message; a disconnected network sets the localized text.
            homeViewModel.networkErrorMessage.value = null
        } else {
            homeViewModel.networkErrorMessage.value =
                homeViewModel.context.getString(R.string.unable_connect_internet_message)
        }
    }

    /** Starts the side-menu coroutine (the error notices) for as long as the caller runs. */
    suspend fun observeErrorMessages() = coroutineScope {
        // coroutineScope waits for its children, so this call suspends until the launched block
        // finishes or is cancelled.
        launch(block = ErrorObserverCoroutine(this@HomeActivity, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("homeViewIsInitializedKey", homeViewIsInitialized)
    }

    /**
     * Indexed by pager position in the TabLayoutMediator callback; both lists hold five entries,
     * matching the five pages that resetTabs walks.
     */
    private val tabNames =
        listOf(
            R.string.tab_name_default,
            R.string.tab_name_game,
            R.string.tab_name_my_page,
            R.string.tab_name_my_game,
            R.string.tab_name_chat,
        )

    private val tabIcons =
        listOf(
            R.drawable.ic_tab_home,
            R.drawable.ic_tab_game,
            R.drawable.ic_tab_mypage,
            R.drawable.ic_tab_mygame,
            R.drawable.ic_tab_chat,
        )

    fun getCurrentTabFragment(): TabFragment? {
        val currentFragment = getTabFragment(viewPager.currentItem)
        return currentFragment
    }

    fun resetTabs() {
        // Fragments not yet created return null and are skipped.
        for (i in 0 until 5) {
            getTabFragment(i)?.resetWebView()
        }
        val tab = bottomTabBarLayout.getTabAt(HomeTab.HOME.ordinal)
        tab?.select()
    }

    /**
     * FragmentStateAdapter tags each fragment "f" plus its item id, which is the position when the
     * adapter keeps the default ids. Returns null when no fragment has that tag or it is not a
     * TabFragment.
     */
    fun getTabFragment(index: Int): TabFragment? = supportFragmentManager.findFragmentByTag("f$index") as? TabFragment

    fun handlePushPayload(extras: Bundle) {
        val payload = extras.getBundle("payload")
        val url: String? = payload?.getString("url")

        // Without a URL nothing is loaded and no analytics event is sent.
        if (!url.isNullOrEmpty()) {
            // payload cannot be null here, because url was read from it.
            val notificationType = payload!!.getString("type") ?: ""
            if (notificationType.startsWith("view") || notificationType.startsWith("popup")) {
                // The payload URL is appended as a path, so "chat_app?x=1" becomes the base
                // address followed by that path.
                val followUrl = "https://portal.example/" + url

                // Any URL containing chat_app goes to the chat tab and all others go to home. If
                // that tab is already shown, the current fragment loads the URL. Otherwise the
                // target fragment loads it, and then its tab is selected.
                if (url.contains("chat_app")) {
                    val tabType = HomeTab.CHAT
                    if (viewPager.currentItem == tabType.ordinal) {
                        getCurrentTabFragment()?.loadUrl(followUrl)
                    } else {
                        getTabFragment(tabType.ordinal)?.loadUrl(followUrl)
                        bottomTabBarLayout.getTabAt(tabType.ordinal)?.select()
                    }
                } else {
                    val tabType = HomeTab.HOME
                    if (viewPager.currentItem == tabType.ordinal) {
                        getCurrentTabFragment()?.loadUrl(followUrl)
                    } else {
                        getTabFragment(tabType.ordinal)?.loadUrl(followUrl)
                        bottomTabBarLayout.getTabAt(tabType.ordinal)?.select()
                    }
                }
            }
            // Logged for every payload with a URL, including types that load nothing.
            val eventType = mapOf("push_state" to "tapped")
            sendAnalyticsLogUseCase.send(AnalyticsEvent.NOTIFICATION_OPERATION, eventType)
        }
    }

    @SuppressLint("ClickableViewAccessibility", "SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library requires this call before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        homeViewIsInitialized = savedInstanceState?.getBoolean("homeViewIsInitializedKey") ?: false

        val model = loginViewModel
        // Stamped before the boot launcher starts, so the onResume that follows onCreate does not
        // repeat the check within the timeout.
        LoginViewModel.lastLoginCheckTime = SystemClock.elapsedRealtime()
        model.viewModelScope.launch { sdkBootLauncher(model) }

        setContentView(R.layout.activity_home)
        bottomTabBarLayout = findViewById(R.id.tab_bar_home)
        rootDrawerLayout = findViewById(R.id.drawer_layout_home)
        sideMenuWebView = findViewById(R.id.drawer_webview_view_home)
        viewPager = findViewById(R.id.view_pager_home)
        bottomTabBarLayout = findViewById(R.id.tab_bar_home)

        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayShowHomeEnabled(false)
            setDisplayUseLogoEnabled(false)
            setDisplayShowCustomEnabled(true)
            setBackgroundDrawable(ColorDrawable(Color.BLACK))
        }
        // Inflated without a parent; setCustomView supplies the layout params.
        val appBar = layoutInflater.inflate(R.layout.action_bar_home, null)
        goBackButton = appBar.findViewById(R.id.btn_app_bar_go_back)
        // Both action bar buttons use the same listener class, told apart by its second argument.
        goBackButton.setOnClickListener(HomeMenuClickListener(this, 0))
        actionBarBackBtn = goBackButton
        val sideMenuButton: ImageButton = appBar.findViewById(R.id.btn_app_bar_side_menu)
        sideMenuButton.setOnClickListener(HomeMenuClickListener(this, 1))

        val layoutParams =
            ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        supportActionBar?.setCustomView(appBar, layoutParams)

        val adapter = HomePagerAdapter(this)
        viewPager.adapter = adapter
        // With a limit of 4, the pager keeps all five pages alive once created, so getTabFragment
        // can find off-screen tabs by tag.
        viewPager.offscreenPageLimit = 4

        // Make the pager less sensitive to horizontal swipes by raising the touch slop of its RecyclerView.
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        val recyclerView: RecyclerView = recyclerViewField.get(viewPager) as RecyclerView

        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        val touchSlop: Int = touchSlopField.get(recyclerView) as Int
        touchSlopField.set(recyclerView, touchSlop * 6)

        // The clients are set before loadUrl, so the first menu page load already goes through
        // them.
        sideMenuWebView.webViewClient = HomeWebViewClient(this)
        sideMenuWebView.webChromeClient = DialogWebChromeClient(sideMenuWebView.context)
        sideMenuWebView.apply {
            settings.javaScriptEnabled = true
            loadUrl("https://portal.example/_gnavi_menu_apps?_from=globalfooter_sdk")
        }

        val tabBarListener = HomeTabSelectedListener(this)
        bottomTabBarLayout.addOnTabSelectedListener(tabBarListener)

        // The mediator keeps tab selection and pager position in sync, which is why the other
        // methods only select a tab to change pages.
        TabLayoutMediator(bottomTabBarLayout, viewPager) { tab, position ->
            tab.setText(tabNames[position])
            tab.setIcon(tabIcons[position])
        }.attach()

        // Runs before every draw of the drawer's view tree, not once.
        val closeDialogPreDrawListener = CloseDialogPreDrawListener(this)
        rootDrawerLayout.viewTreeObserver.addOnPreDrawListener(closeDialogPreDrawListener)

        // Two separate coroutines in lifecycleScope, both cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            collectWhenStartedJob()
        }
        lifecycleScope.launch {
            collectWhenResumedJob()
        }
    }

    companion object {
        const val defaultTab = 0

        /**
         * A static wrapper for callers that hold the activity but not a Kotlin receiver.
         */
        @JvmStatic
        fun resetTabs(activity: HomeActivity) = activity.resetTabs()

        /** Handles a side-menu link (see [openInHomeTab]). */
        @JvmStatic
        fun openSideMenuLink(activity: HomeActivity, uri: Uri) = with(activity) { uri.openInHomeTab() }
    }
}
