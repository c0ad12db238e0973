package app.flow

import kotlinx.coroutines.flow.StateFlow

/** The read-only view of a state flow, as asStateFlow() gives it. */
class ReadOnlyState<T>(flow: StateFlow<T>) : StateFlow<T> by flow
