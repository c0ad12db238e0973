package coroutinestate;

/**
 * The app's "suspended" marker. It is not the runtime's marker: code that must tell the runtime
 * it suspended returns IntrinsicsKt.getCOROUTINE_SUSPENDED().
 */
public interface SuspendMarker {
    SuspendMarker COROUTINE_SUSPENDED = app.intrinsics.SuspendMarker.COROUTINE_SUSPENDED;
}
