package app.util;

import app.scope.ScopeHandle;
import coroutines.Launcher;
import kotlin.coroutines.CoroutineContext;
import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;
import kotlinx.coroutines.CoroutineScopeKt;
import scopes.TaskScope;

/** Launcher's launch and viewModelScope, plus CoroutineScope(context) and Int.toDuration(unit). */
public final class KotlinSupport extends Launcher {

    private KotlinSupport() {
    }

    public static ScopeHandle createScope(CoroutineContext context) {
        return TaskScope.of(CoroutineScopeKt.CoroutineScope(context));
    }

    /** The span of value units in whole nanoseconds, as {@code new TimeSpan(long)} takes it. */
    public static long toTimeSpan(int value, DurationUnit unit) {
        return DurationUnitKt.toTimeUnit(unit).toNanos(value);
    }
}
