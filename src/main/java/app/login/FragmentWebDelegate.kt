/*
 * A read-only pair a WebView host supplies: an int position and the Fragment hosting it.
 */
package app.login

import androidx.fragment.app.Fragment

/** A WebView's host: position 0 is the login dialog, any other a tab (see WebViewUrlHandler). */
interface FragmentWebDelegate {
    val position: Int
    val fragment: Fragment
}
