package app.home

import kotlinx.coroutines.delay

/** Sets the dialogShown flag after an 8 second delay. */
internal suspend fun delayedStateReset(listener: CloseDialogPreDrawListener) {
    // delay is cancellable, so cancelling the caller's scope leaves dialogShown unset.
    delay(8000)
    listener.dialogShown = true
}
