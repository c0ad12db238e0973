package app.home;

import continuations.ContinuationHandle;
import coroutines.Launcher;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import functions.TwoArgFunction;
import jp.obdelor.portal.lite.home.ui.HomeActivity;
import lambdas.SuspendLambdaBase;
import runtime.UnitValue;
import scopes.TaskScope;

/**
 * Starts ObserveNavStateJob in the given scope and returns without waiting for it.
 */
public final class HomeSideMenuCoroutine extends SuspendLambdaBase implements TwoArgFunction {
    public Object scope;
    public final HomeActivity activity;

    public HomeSideMenuCoroutine(HomeActivity homeActivity, ContinuationHandle continuation) {
        super(2, continuation);
        this.activity = homeActivity;
    }

    @Override
    public final ContinuationHandle create(Object obj, ContinuationHandle continuation) {
        HomeSideMenuCoroutine homeSideMenuCoroutine = new HomeSideMenuCoroutine(this.activity, continuation);
        // invokeSuspend reads scope from this field, so running instances must come from create.
        homeSideMenuCoroutine.scope = obj;
        return homeSideMenuCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call runs a new copy, leaving this instance's scope unused.
        HomeSideMenuCoroutine homeSideMenuCoroutine = (HomeSideMenuCoroutine) create((TaskScope) obj, (ContinuationHandle) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        homeSideMenuCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        Launcher.launch((TaskScope) this.scope, null, 0, new ObserveNavStateJob(this.activity, null), 3);
        return UnitValue.INSTANCE;
    }
}
