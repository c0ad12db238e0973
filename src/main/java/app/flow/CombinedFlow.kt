package app.flow

import continuations.ContinuationHandle
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * combine(first, second, transform) for a transform written in Java; the transform gets its
 * continuation as a ContinuationHandle.
 */
class CombinedFlow(first: Flow<*>, second: Flow<*>, transform: Function3<Any?, Any?, Any?, Any?>) :
    Flow<Any?> by combine(first, second, { a, b ->
        suspendCoroutineUninterceptedOrReturn<Any?> { transform.invoke(a, b, ContinuationHandle.of(it)) }
    })
