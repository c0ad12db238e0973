package app.sync

import kotlinx.coroutines.sync.Mutex

/** A coroutine Mutex under the app's name. */
class AsyncLock(mutex: Mutex = Mutex()) : Mutex by mutex
