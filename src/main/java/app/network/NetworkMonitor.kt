/*
 * Answers connectivity from ConnectivityManager: isOnline and isConnected read the active network
 * on each call, while state is a cold flow that registers a default-network callback per collector
 * and unregisters it when collection ends.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import events.ConnectionListener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Reads and follows the device's connectivity. */
class NetworkMonitor(context: Context) : NetworkStateSource {
  private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)

  /** True while the active network is connected. */
  @Suppress("DEPRECATION")
  override fun isOnline(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true

  fun isConnected(): Boolean = isOnline()

  /** The current state, then the state again on every change of the default network. */
  val state: Flow<Boolean> = callbackFlow {
    val callback = NetworkCallbackAdapter(ConnectionListener(this), this@NetworkMonitor)
    // Registering before sending the first value means a change between the two steps still
    // reaches the flow.
    connectivityManager.registerDefaultNetworkCallback(callback)
    trySend(isOnline())
    awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
  }
}
