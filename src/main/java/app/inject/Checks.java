/*
 * Two static helpers: throwUninitialized always throws Kotlin's uninitialized-property exception
 * naming the property, and createJob returns a new parentless SupervisorJob, whose children fail
 * without cancelling each other.
 */
package app.inject;

import kotlinx.coroutines.CompletableJob;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.SupervisorKt;

/** Kotlin's check for a lateinit property read before it is set, plus a small helper merged in with it. */
public final class Checks {

    private Checks() {
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static CompletableJob createJob() {
        return SupervisorKt.SupervisorJob(null);
    }
}
