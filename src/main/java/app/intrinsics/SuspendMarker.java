package app.intrinsics;

/** The same marker as {@link coroutinestate.SuspendMarker#COROUTINE_SUSPENDED}. */
public enum SuspendMarker implements coroutinestate.SuspendMarker {
    COROUTINE_SUSPENDED
}
