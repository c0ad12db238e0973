/*
 * A suspend lambda that, when run in a TaskScope, launches LoginCollector, BackButtonCollector,
 * TabUiStateCollector, ObserveMailIntentJob and ObserveInvalidPageJob on that scope, each bound to
 * the same activity. create copies the lambda and stores the scope in the copy's scope field.
 * invoke builds such a copy and runs its body at once with Unit. invokeSuspend returns Unit after
 * the five launch calls, leaving the launched work to the scope.
 */
package app.home;

import continuations.ContinuationHandle;
import coroutines.Launcher;
import functions.TwoArgFunction;
import jp.obdelor.portal.lite.home.ui.HomeActivity;
import lambdas.SuspendLambdaBase;
import runtime.UnitValue;
import scopes.TaskScope;

public final class HomeStartupCoroutine extends SuspendLambdaBase implements TwoArgFunction {
    /**
     * Set only by create; an instance made with the constructor alone has no scope.
     */
    public Object scope;
    public final HomeActivity activity;

    public HomeStartupCoroutine(HomeActivity homeActivity, ContinuationHandle continuation) {
        // Arity 2: the scope and the continuation.
        super(2, continuation);
        this.activity = homeActivity;
    }

    @Override
    public final ContinuationHandle create(Object obj, ContinuationHandle continuation) {
        HomeStartupCoroutine homeStartupCoroutine = new HomeStartupCoroutine(this.activity, continuation);
        homeStartupCoroutine.scope = obj;
        return homeStartupCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        HomeStartupCoroutine homeStartupCoroutine = (HomeStartupCoroutine) create((TaskScope) obj, (ContinuationHandle) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        homeStartupCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure rethrows when obj is a failed Result; the Unit passed by invoke goes
        // through.
        kotlin.ResultKt.throwOnFailure(obj);
        TaskScope taskScope = (TaskScope) this.scope;
        int defaultTab = HomeActivity.defaultTab;
        HomeActivity homeActivity = this.activity;
        Launcher.launch(taskScope, null, 0, new LoginCollector(homeActivity, null), 3);
        Launcher.launch(taskScope, null, 0, new BackButtonCollector(homeActivity, null), 3);
        Launcher.launch(taskScope, null, 0, new TabUiStateCollector(homeActivity, null), 3);
        Launcher.launch(taskScope, null, 0, new ObserveMailIntentJob(homeActivity, null), 3);
        Launcher.launch(taskScope, null, 0, new ObserveInvalidPageJob(homeActivity, null), 3);
        return UnitValue.INSTANCE;
    }
}
