/*
 * Feeds the device's connectivity, as NetworkMonitor's state flow reports it, into the view
 * model's handleNetworkChange until the collecting coroutine is cancelled.
 */
package app.home

import app.network.NetworkMonitor
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class ObserveNetworkJob(private val viewModel: HomeViewModelBase) : suspend (CoroutineScope) -> Unit {
  constructor(viewModel: HomeViewModelBase, completion: Continuation<*>?) : this(viewModel)

  override suspend fun invoke(scope: CoroutineScope) = invoke()

  suspend operator fun invoke() {
    // Each call creates its own monitor, and every emitted connectivity value is forwarded.
    NetworkMonitor(context = viewModel.getApplication()).state.collect {
      // The view model gets the state as of collection start, then again on each default-network
      // change.
      viewModel.handleNetworkChange(isConnected = it)
    }
  }
}
