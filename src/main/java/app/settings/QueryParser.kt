/*
 * Decodes query text into a map; when a key repeats, the later value replaces the earlier one.
 */
package app.settings

import java.net.URLDecoder

/** Reads a=b&c=d text, or the query of a URL, into a map. */
object QueryParser {
    fun parse(text: String): Map<String, String> =
        text.substringAfter('?').split('&').filter { it.isNotEmpty() }.associate {
            // Splits at the first '=': "a=b=c" gives a → "b=c", and a bare "a" maps to an empty
            // value.
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
}
