/*
 * Suspend block that resets the invalid-page flag to false. A copy is built for each run through
 * create, and invoke runs it to completion on the caller's thread.
 */
package app.home;

import continuations.ContinuationHandle;
import functions.TwoArgFunction;
import lambdas.SuspendLambdaBase;
import runtime.UnitValue;
import scopes.TaskScope;

/**
 * Passes Boolean.FALSE to mutableInvalidPageState once and finishes without suspending. It is launched
 * by HomeEventHandler.applyFlag on true.
 */
public final class ClearInvalidPageCoroutine extends SuspendLambdaBase implements TwoArgFunction {
    public final HomeViewModel viewModel;

    public ClearInvalidPageCoroutine(HomeViewModel homeViewModel, ContinuationHandle continuation) {
        // The 2 is the arity of invoke: the scope and the continuation.
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final ContinuationHandle create(Object obj, ContinuationHandle continuation) {
        // The scope argument is dropped because the body needs only the view model.
        return new ClearInvalidPageCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ClearInvalidPageCoroutine clearInvalidPageCoroutine = (ClearInvalidPageCoroutine) create((TaskScope) obj, (ContinuationHandle) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        // invokeSuspend never suspends, so its result is not checked, and invoke returns the unit
        // value at once.
        clearInvalidPageCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // Writing false when the value is already false emits nothing new, since a StateFlow skips
        // equal values.
        this.viewModel.mutableInvalidPageState.setValue(Boolean.FALSE);
        return UnitValue.INSTANCE;
    }
}
