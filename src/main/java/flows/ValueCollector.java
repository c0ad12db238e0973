package flows;

import continuations.ContinuationHandle;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/** A FlowCollector whose emit takes the app's continuation type. */
public interface ValueCollector extends FlowCollector<Object> {

    Object emit(Object value, ContinuationHandle continuation);

    @Override
    default Object emit(Object value, Continuation continuation) {
        return emit(value, ContinuationHandle.of(continuation));
    }
}
