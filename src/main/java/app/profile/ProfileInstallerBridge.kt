/*
 * Supplies static helpers and a default ProfileInstaller diagnostics callback. restoreSavedState
 * rebuilds a SavedStateHandle from a saved bundle or from default arguments.
 * deleteEmojiAroundCursor widens a deletion around a collapsed cursor so every EmojiSpan it
 * touches is removed whole, using two private surrogate-aware walkers when counting code points.
 * The callback methods map result codes to log messages, and the remaining open methods are
 * overridable hooks with fixed defaults.
 */
package app.profile

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.util.Log
import android.view.inputmethod.InputConnection
import androidx.emoji2.text.EmojiSpan
import androidx.lifecycle.SavedStateHandle
import androidx.profileinstaller.ProfileInstaller
import java.util.Collections

open class ProfileInstallerBridge() : ProfileInstaller.DiagnosticsCallback {
    /**
     * The argument is ignored; this behaves exactly like the no-argument constructor.
     */
    constructor(value: Any?) : this()

    companion object {
        @JvmField
        var instance: ProfileInstallerBridge? = null
        
        @JvmStatic
        fun restoreSavedState(bundle: Bundle?, bundle2: Bundle?): SavedStateHandle {
            // With no saved bundle, bundle2's entries are copied unordered into a HashMap; with
            // neither bundle, an empty SavedStateHandle.
            if (bundle == null) {
                if (bundle2 == null) {
                    return SavedStateHandle()
                }
                val map = HashMap<String, Any?>()
                for (key in bundle2.keySet()) {
                    map[key] = bundle2.get(key)
                }
                return SavedStateHandle(map)
            }
            // "keys" and "values" are parallel lists, so entry i of one pairs with entry i of the
            // other.
            val parcelableArrayList = bundle.getParcelableArrayList<Parcelable?>("keys")
            val parcelableArrayList2 = bundle.getParcelableArrayList<Parcelable?>("values")
            // A missing list or a length mismatch throws instead of restoring a partial state.
            if (parcelableArrayList == null || parcelableArrayList2 == null || parcelableArrayList.size != parcelableArrayList2.size) {
                throw IllegalStateException("Invalid bundle passed as restored state".toString())
            }
            // LinkedHashMap keeps the saved key order, so keys [a, b] with values [1, 2] restore
            // as a=1, b=2 in that order.
            val map2 = LinkedHashMap<String, Any?>()
            val size = parcelableArrayList.size
            for (i in 0 until size) {
                val obj: Any? = parcelableArrayList[i]
                // Every key must be a String, or this cast throws ClassCastException.
                map2[obj as String] = parcelableArrayList2[i]
            }
            return SavedStateHandle(map2)
        }
        
        @JvmStatic
        fun deleteEmojiAroundCursor(conn: InputConnection?, editable: Editable?, leftEmojiCount: Int, rightEmojiCount: Int, isCodePoint: Boolean): Boolean {
            // A null connection or text, or a negative count, means nothing is deleted and false
            // is returned.
            if (editable == null || conn == null || leftEmojiCount < 0 || rightEmojiCount < 0) return false
            var selStart = Selection.getSelectionStart(editable)
            var selEnd = Selection.getSelectionEnd(editable)
            // Only a collapsed cursor is handled; a real selection returns false.
            if (selStart == -1 || selEnd == -1 || selStart != selEnd) return false
            
            var start = selStart
            var end = selEnd
            // In code-point mode a broken surrogate pair aborts with false; otherwise counts are
            // UTF-16 chars clamped to the text, e.g. cursor 3 with left count 5 gives start 0.
            if (isCodePoint) {
                start = codePointBefore(editable, selStart, Math.max(leftEmojiCount, 0))
                end = codePointAfter(editable, selEnd, Math.max(rightEmojiCount, 0))
                if (start == -1 || end == -1) return false
            } else {
                start = Math.max(start - leftEmojiCount, 0)
                end = Math.min(end + rightEmojiCount, editable.length)
            }
            val spans = editable.getSpans(start, end, EmojiSpan::class.java)
            // Nothing is deleted unless at least one EmojiSpan touches the range.
            if (spans == null || spans.size <= 0) return false
            
            // Each overlapping span widens the range to its full extent, so range 4..4 with a span
            // at 2..6 deletes 2..6 and no emoji is cut in half.
            for (span in spans) {
                start = Math.min(editable.getSpanStart(span), start)
                end = Math.max(editable.getSpanEnd(span), end)
            }
            val s = Math.max(start, 0)
            val e = Math.min(end, editable.length)
            // The batch edit groups the deletion into one update for the input connection.
            conn!!.beginBatchEdit()
            editable.delete(s, e)
            conn!!.endBatchEdit()
            return true
        }

        // Steps back over `count` code points from `index`; -1 on bad input or a broken surrogate pair.
        private fun codePointBefore(text: CharSequence, index: Int, count: Int): Int {
            val length = text.length
            if (index < 0 || length < index || count < 0) return -1
            var position = index
            var remaining = count
            var waitingForHigh = false
            while (true) {
                if (remaining == 0) return position
                // Walking backward, a low surrogate is met first; e.g. "a" plus one pair, index 3,
                // count 1 sees the low at 2, the high at 1, and returns 1.
                position--
                if (position < 0) {
                    // Running off the start returns 0 even if fewer code points were found, unless
                    // a pair was left half read.
                    return if (waitingForHigh) -1 else 0
                }
                val ch = text[position]
                if (waitingForHigh) {
                    if (!Character.isHighSurrogate(ch)) return -1
                    remaining--
                    waitingForHigh = false
                    continue
                }
                if (!Character.isSurrogate(ch)) {
                    remaining--
                    continue
                }
                // A high surrogate with no low surrogate after it is a broken pair.
                if (Character.isHighSurrogate(ch)) return -1
                waitingForHigh = true
            }
        }

        // Steps forward over `count` code points from `index`; -1 on bad input or a broken surrogate pair.
        private fun codePointAfter(text: CharSequence, index: Int, count: Int): Int {
            val length = text.length
            if (index < 0 || length < index || count < 0) return -1
            var position = index
            var remaining = count
            var waitingForLow = false
            while (true) {
                if (remaining == 0) return position
                // Reaching the end returns length even if fewer code points were found, unless a
                // pair was left half read.
                if (position >= length) {
                    return if (waitingForLow) -1 else length
                }
                val ch = text[position]
                if (waitingForLow) {
                    if (!Character.isLowSurrogate(ch)) return -1
                    remaining--
                    position++
                    waitingForLow = false
                    continue
                }
                if (!Character.isSurrogate(ch)) {
                    remaining--
                    position++
                    continue
                }
                // A low surrogate with no high surrogate before it is a broken pair.
                if (Character.isLowSurrogate(ch)) return -1
                position++
                waitingForLow = true
            }
        }
    }
    
    override fun onDiagnosticReceived(code: Int, data: Any?) {
        // Logs the same message whatever code and data are.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }
    
    /**
     * Returns the same array unchanged.
     */
    open fun passThroughFilters(arr: Array<InputFilter>?): Array<InputFilter>? = arr
    
    override fun onResultReceived(code: Int, data: Any?) {
        // Code 9 and any unknown code map to an empty message.
        val msg = when(code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 log as errors with data as the throwable, so data must be null or a
        // Throwable, or the cast throws.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", msg, data as Throwable?)
        } else {
            Log.d("ProfileInstaller", msg)
        }
    }
    
    /**
     * Always throws; it never returns a provider.
     */
    open fun getProviderInfo(info: ResolveInfo?): ProviderInfo? = throw IllegalStateException("Unable to get provider info prior to API 19")
    
    @Throws(PackageManager.NameNotFoundException::class)
    open fun getSignatures(pm: PackageManager?, pkg: String?): Array<Signature?>? = pm!!.getPackageInfo(pkg, 64)?.signatures
    
    /**
     * Collections.emptyList() is immutable, so callers must not add to this list.
     */
    open fun resolveInstallers(pm: PackageManager?, intent: Intent?): MutableList<Any?> = Collections.emptyList()
    
    /**
     * These skip and start hooks do nothing unless a subclass overrides them.
     */
    open fun onSkipInstall(enabled: Boolean) {}
    
    open fun onSkipDelete(enabled: Boolean) {}
    
    open fun onSkipDeleteAll(enabled: Boolean) {}
    
    open fun onSkipCompress(enabled: Boolean) {}
    
    open fun onInstallStart() {}
}
