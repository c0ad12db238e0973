/*
 * Forwards each state into the producer's channel; a state the channel cannot take is dropped.
 */
package events

import kotlinx.coroutines.channels.ProducerScope

/** Hands connectivity states from a plain callback into a callbackFlow without suspending. */
class ConnectionListener(private val scope: ProducerScope<Boolean>) : Listener {
  fun send(isOnline: Boolean) {
    scope.trySend(isOnline)
  }
}
