package app.home

import android.app.Activity

/** The web client that the home screen's clients build on: WebViewUrlHandler's routing. */
open class BaseWebViewClient(activity: Activity, delegate: WebDelegate?) : WebViewUrlHandler(activity, delegate)
