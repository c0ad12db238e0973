/*
 * Suspend block that only launches the error observer in the scope given to create, keeping the
 * activity for that job.
 */
package app.home;

import continuations.ContinuationHandle;
import coroutines.Launcher;
import functions.TwoArgFunction;
import jp.obdelor.portal.lite.home.ui.HomeActivity;
import lambdas.SuspendLambdaBase;
import runtime.UnitValue;
import scopes.TaskScope;

/**
 * Starts ObserveErrorJob in the given scope and returns without waiting for it.
 */
public final class ErrorObserverCoroutine extends SuspendLambdaBase implements TwoArgFunction {
    /**
     * Set only by create; it is null on the instance that invoke is called on.
     */
    public Object scope;
    public final HomeActivity activity;

    public ErrorObserverCoroutine(HomeActivity homeActivity, ContinuationHandle continuation) {
        super(2, continuation);
        this.activity = homeActivity;
    }

    @Override
    public final ContinuationHandle create(Object obj, ContinuationHandle continuation) {
        ErrorObserverCoroutine errorObserverCoroutine = new ErrorObserverCoroutine(this.activity, continuation);
        // invokeSuspend reads scope from this field, so running instances must come from create.
        errorObserverCoroutine.scope = obj;
        return errorObserverCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call runs a new copy, leaving this instance's scope unused.
        ErrorObserverCoroutine errorObserverCoroutine = (ErrorObserverCoroutine) create((TaskScope) obj, (ContinuationHandle) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        errorObserverCoroutine.invokeSuspend(unit);
        // The launched job is not awaited, so this returns while ObserveErrorJob may still be
        // running.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // ObserveErrorJob gets a null continuation, as the view model's network job does.
        Launcher.launch((TaskScope) this.scope, null, 0, new ObserveErrorJob(this.activity, null), 3);
        return UnitValue.INSTANCE;
    }
}
