package app.flow

import flows.StateFlowHolder
import kotlinx.coroutines.flow.MutableStateFlow

/** A MutableStateFlow under the app's name. */
class MutableStateHolder<T>(flow: MutableStateFlow<T>) : StateFlowHolder<T>, MutableStateFlow<T> by flow
