/*
 * Forwards error logs to android.util.Log.e; throwable may be null.
 */
package app.log

import android.util.Log

object Logger {
    @JvmStatic
    fun e(tag: String, msg: String, throwable: Throwable?) {
        Log.e(tag, msg, throwable)
    }
}
