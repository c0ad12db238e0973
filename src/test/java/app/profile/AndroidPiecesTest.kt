/*
 * Checks small helpers under a plain Application: how ProfileInstallerBridge logs result and
 * diagnostic codes, its restoreSavedState and deleteEmojiAroundCursor, and the colours and paints
 * of ShadowRenderer. The delete helper builds editable text with an emoji span over chars 2 to 4
 * and sets the selection. It then calls the bridge with a stub InputConnection whose every method
 * returns true.
 */
package app.profile

import android.app.Application
import android.graphics.Paint
import android.os.Parcelable
import android.text.Selection
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Log
import android.view.inputmethod.InputConnection
import androidx.core.os.bundleOf
import androidx.emoji2.text.MetadataRepo
import androidx.emoji2.text.TypefaceEmojiRasterizer
import androidx.emoji2.text.TypefaceEmojiSpan
import androidx.lifecycle.SavedStateHandle
import app.shadow.ShadowRenderer
import java.io.IOException
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AndroidPiecesTest {
    @Test
    fun logsResultsFailuresAsErrors() {
        val failure = IOException("disk")
        ProfileInstallerBridge().apply {
            (6..8).forEach { onResultReceived(it, failure) }
            onResultReceived(1, null)
            onDiagnosticReceived(5, null)
        }
        val logs = ShadowLog.getLogsForTag("ProfileInstaller")
        assertEquals(
            listOf(Log.ERROR to "RESULT_BASELINE_PROFILE_NOT_FOUND", Log.ERROR to "RESULT_IO_EXCEPTION", Log.ERROR to "RESULT_PARSE_EXCEPTION", Log.DEBUG to "RESULT_INSTALL_SUCCESS", Log.DEBUG to "DIAGNOSTIC_PROFILE_IS_COMPRESSED"),
            logs.map { it.type to it.msg })
        // The failure is attached to the log line, not only its message.
        assertSame(failure, logs[0].throwable)
    }

    @Test
    fun restoresSavedStateRefusingMismatch() {
        // Saved through SavedStateHandle's own provider, so the bundle has the layout
        // restoreSavedState reads.
        val saved = SavedStateHandle(mapOf("id" to 7, "name" to "n")).savedStateProvider().saveState()
        val restored = ProfileInstallerBridge.restoreSavedState(saved, null)
        assertEquals(7, restored.get<Int>("id")); assertEquals("n", restored.get<String>("name"))
        // With no saved state the defaults are used; with neither, the handle is empty.
        assertEquals(2, ProfileInstallerBridge.restoreSavedState(null, bundleOf("a" to 1, "b" to 2)).get<Int>("b"))
        assertTrue(ProfileInstallerBridge.restoreSavedState(null, null).keys().isEmpty())
        // An extra values list that no longer matches the saved keys makes restoring fail with
        // IllegalStateException.
        saved.putParcelableArrayList("values", arrayListOf<Parcelable>())
        assertThrows(IllegalStateException::class.java) { ProfileInstallerBridge.restoreSavedState(saved, null) }
    }

    // Deletes one char or code point each side of the cursor (or the selection) and returns the text, or null when refused.
    private fun delete(text: String, selStart: Int, selEnd: Int, codePoints: Boolean): String? {
        val editable = SpannableStringBuilder(text)
        val rasterizer = TypefaceEmojiRasterizer::class.java
            .getDeclaredConstructor(MetadataRepo::class.java, Int::class.java).apply { isAccessible = true }.newInstance(null, 0)
        editable.setSpan(TypefaceEmojiSpan(rasterizer), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        Selection.setSelection(editable, selStart, selEnd)
        // A dynamic proxy returns true for every InputConnection call, so any call the helper
        // makes on the connection succeeds.
        val conn = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(InputConnection::class.java)) { _, _, _ -> true } as InputConnection
        return if (ProfileInstallerBridge.deleteEmojiAroundCursor(conn, editable, 1, 1, codePoints)) editable.toString() else null
    }

    @Test
    fun deletesWholeEmojiAtCollapsedCursorOnly() {
        val emoji = "ab\uD83D\uDE00c"
        // Chars 2 and 3 are one surrogate pair, so index 4 is just after the emoji. Deleting one
        // before and one after removes the whole emoji plus c, leaving ab, whether counted in
        // chars or code points.
        assertEquals("ab", delete(emoji, 4, 4, false))
        assertEquals("ab", delete(emoji, 4, 4, true))
        // A selection that isn't collapsed is refused.
        assertEquals(null, delete(emoji, 1, 4, false))
        // Lone surrogates around the cursor are refused when counting code points, as is a cursor
        // with no span before it.
        assertEquals(null, delete("ab\uDE00\uDE00c", 4, 4, true))
        assertEquals(null, delete("ab\uD83Dxc", 2, 2, true))
        assertEquals(null, delete("abcde", 1, 1, false))
    }

    @Test
    fun shadowColoursAndPaints() {
        val renderer = ShadowRenderer()
        // The default shadow colour is black at alpha 0x44.
        assertEquals(0x44000000, renderer.shadowPaint.color)
        renderer.setShadowColor(0xFF336699.toInt())
        // setShadowColor keeps the RGB and sets the alpha to 0x44, 0x14 and 0x00 for the start,
        // middle and end colours; 0xFF336699 gives the listed values.
        assertEquals(listOf(0x44336699, 0x14336699, 0x00336699), listOf(renderer.startColor, renderer.middleColor, renderer.endColor))
        assertEquals(0x44336699, renderer.shadowPaint.color)
        assertEquals(0, renderer.clearPaint.color)
        assertEquals(Paint.Style.FILL, renderer.secondFillPaint.style)
        assertTrue(renderer.fillPaint.flags and Paint.DITHER_FLAG != 0)
    }
}
