/*
 * Combines the can-go-back flag with the dismiss flag for HomeViewModelBase's combinedState,
 * computing the answer at once without suspending.
 */
package app.home;

import continuations.ContinuationHandle;
import kotlin.jvm.functions.Function3;
import lambdas.SuspendLambdaBase;
import runtime.UnitValue;

/**
 * The result is true only when the first value is true and the second false. For example (true,
 * false) gives true, and (true, true) gives false.
 */
public final class BackButtonCombiner extends SuspendLambdaBase implements Function3<Object, Object, Object, Object> {
    public boolean left;
    public boolean right;

    public BackButtonCombiner(ContinuationHandle continuation) {
        // The 3 matches the three arguments of invoke: both values and the continuation.
        super(3, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The casts assume that both flows emit Booleans; anything else throws ClassCastException,
        // and null throws NullPointerException.
        boolean leftValue = ((Boolean) obj).booleanValue();
        boolean rightValue = ((Boolean) obj2).booleanValue();
        // A new instance per call keeps the left and right values of one call from reaching
        // another.
        BackButtonCombiner backButtonCombiner = new BackButtonCombiner((ContinuationHandle) obj3);
        backButtonCombiner.left = leftValue;
        backButtonCombiner.right = rightValue;
        return backButtonCombiner.invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // invoke passes the unit value, which is no failure, so this throws only for a failed
        // result given by another caller.
        kotlin.ResultKt.throwOnFailure(obj);
        return Boolean.valueOf(this.left && !this.right);
    }
}
