/*
 * Stores only the nanosecond count and converts it to a Duration on every read.
 */
package app.time

import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds

/** A Duration held for Java code, which cannot box one itself. */
class TimeSpan(val inWholeNanoseconds: Long) {
    val duration: Duration
        get() = inWholeNanoseconds.nanoseconds
}
