package app.continuation;

/** The same continuation type as {@link continuations.ContinuationHandle}. */
public interface ContinuationHandle<T> extends continuations.ContinuationHandle<T> {
}
