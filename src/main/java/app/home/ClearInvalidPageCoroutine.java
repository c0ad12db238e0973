package app.home;

import continuations.ContinuationHandle;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import functions.TwoArgFunction;
import lambdas.SuspendLambdaBase;
import runtime.UnitValue;
import scopes.TaskScope;

/**
 * Passes Boolean.FALSE to mutableLoadingState once and finishes without suspending. It is launched
 * by HomeEventHandler.applyFlag on true.
 */
public final class HideLoadingCoroutine extends SuspendLambdaBase implements TwoArgFunction {
    public final HomeViewModel viewModel;

    public HideLoadingCoroutine(HomeViewModel homeViewModel, ContinuationHandle continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final ContinuationHandle create(Object obj, ContinuationHandle continuation) {
        // The scope argument is dropped because the body needs only the view model.
        return new HideLoadingCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        HideLoadingCoroutine hideLoadingCoroutine = (HideLoadingCoroutine) create((TaskScope) obj, (ContinuationHandle) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        hideLoadingCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        this.viewModel.mutableLoadingState.setValue(Boolean.FALSE);
        return UnitValue.INSTANCE;
    }
}
