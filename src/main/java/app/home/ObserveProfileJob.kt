package app.home

import app.network.NetworkMonitor

internal class ObserveProfileJob(private val viewModel: AuthViewModel) {
  suspend operator fun invoke() {
    // Each call creates its own monitor, and every emitted connectivity value is forwarded.
    NetworkMonitor(app = viewModel.application).state.collect {
      viewModel.handleNetworkChange(isConnected = it)
    }
  }
}
