/*
 * A suspend lambda written as a class: invoke makes a copy through create, runs the copy's
 * invokeSuspend directly and returns Unit, so the caller never sees a suspension.
 */
package app.home;

import continuations.ContinuationHandle;
import functions.TwoArgFunction;
import lambdas.SuspendLambdaBase;
import runtime.UnitValue;
import scopes.TaskScope;

/**
 * Passes Boolean.TRUE to mutableInvalidPageState once and finishes without suspending.
 */
public final class ShowInvalidPageCoroutine extends SuspendLambdaBase implements TwoArgFunction {
    /**
     * The view model whose state the body sets; create hands the same one to every copy.
     */
    public final HomeViewModel viewModel;

    public ShowInvalidPageCoroutine(HomeViewModel homeViewModel, ContinuationHandle continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final ContinuationHandle create(Object obj, ContinuationHandle continuation) {
        // The scope argument is dropped because the body needs only the view model.
        return new ShowInvalidPageCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh copy runs on each call, so one instance can be invoked repeatedly.
        ShowInvalidPageCoroutine showInvalidPageCoroutine = (ShowInvalidPageCoroutine) create((TaskScope) obj, (ContinuationHandle) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        // invokeSuspend always returns Unit without suspending, so its result need not be checked.
        showInvalidPageCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if resumed with a failed result; invoke passes Unit, so its own calls never
        // take that path.
        kotlin.ResultKt.throwOnFailure(obj);
        this.viewModel.mutableInvalidPageState.setValue(Boolean.TRUE);
        return UnitValue.INSTANCE;
    }
}
