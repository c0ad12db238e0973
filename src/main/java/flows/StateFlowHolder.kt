package flows

import kotlinx.coroutines.flow.MutableStateFlow

/** The app's name for a MutableStateFlow. */
interface StateFlowHolder<T> : MutableStateFlow<T>
