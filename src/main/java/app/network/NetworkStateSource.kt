/*
 * One-method interface; NetworkMonitor implements it by reading the active network.
 */
package app.network

/** Tells whether the device is online now. */
interface NetworkStateSource {
  fun isOnline(): Boolean
}
