package app.home

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Sets the dialogShown flag after an 8 second delay. */
internal suspend fun delayedStateReset(listener: CloseDialogPreDrawListener) {
    // delay is cancellable, so cancelling the caller's scope leaves dialogShown unset.
    delay(8000)
    listener.dialogShown = true
}

/** [delayedStateReset] as a block that CloseDialogPreDrawListener launches. */
internal class DelayedStateReset(private val listener: CloseDialogPreDrawListener) : suspend (CoroutineScope) -> Unit {
    constructor(listener: CloseDialogPreDrawListener, completion: Continuation<*>?) : this(listener)

    override suspend fun invoke(scope: CoroutineScope) = delayedStateReset(listener)
}
