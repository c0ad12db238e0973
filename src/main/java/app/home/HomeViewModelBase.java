/*
 * Creates and owns every home screen holder, exposing each mutable one through a read-only
 * StateFlow. It derives combinedState from the can-go-back and dismiss flags through
 * BackButtonCombiner. The constructor also starts ObserveNetworkJob in the view-model scope.
 * updateScreen is the one write method here; the other holders are written from outside through
 * the public mutable fields.
 */
package app.home;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.internal.Intrinsics;
import app.flow.CombinedFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Home screen state kept in mutable holders, each exposed to observers through a read-only
 * wrapper.
 */
public class HomeViewModelBase extends AndroidViewModel {
    public final Application application;
    /**
     * Read-only view of mutableErrorState; handleNetworkChange sets it to null once connected.
     */
    public final StateFlow errorState;
    public final CombinedFlow combinedState;
    public final MutableStateFlow dismissState;
    /**
     * canGoBackState and dismissState have no read-only view; callers write them directly.
     */
    public final MutableStateFlow canGoBackState;
    public final MutableStateFlow mutableErrorState;
    public final MutableStateFlow mutableUiState;
    /**
     * Read-only view of mutableUiState, which holds the tab ordinal, the URL and a flag.
     */
    public final StateFlow uiState;
    public final StateFlow invalidPageState;
    public final MutableStateFlow mutableInvalidPageState;
    public final StateFlow intentState;
    public final MutableStateFlow mutableIntentState;

    public HomeViewModelBase(Application app) {
        super(app);
        // Rejects a null app with an exception.
        Intrinsics.checkNotNullParameter(app, "app");
        this.application = app;
        // Initial state before updateScreen runs. -1 lies outside every HomeTab ordinal, which are
        // never negative.
        MutableStateFlow uiFlow = StateFlowKt.MutableStateFlow(new HomeTabUiState(-1, "", false));
        this.mutableUiState = uiFlow;
        this.uiState = FlowKt.asStateFlow(uiFlow);
        MutableStateFlow errorFlow = StateFlowKt.MutableStateFlow(null);
        this.mutableErrorState = errorFlow;
        this.errorState = FlowKt.asStateFlow(errorFlow);
        // Starts with an empty Intent and a false flag.
        MutableStateFlow intentFlow = StateFlowKt.MutableStateFlow(new HomeToMailUiState(new Intent(), false));
        this.mutableIntentState = intentFlow;
        this.intentState = FlowKt.asStateFlow(intentFlow);
        Boolean bool = Boolean.FALSE;
        // Starts false; ShowInvalidPageCoroutine sets it to true, and ClearInvalidPageCoroutine
        // sets it back to false.
        MutableStateFlow invalidPageFlow = StateFlowKt.MutableStateFlow(bool);
        this.mutableInvalidPageState = invalidPageFlow;
        this.invalidPageState = FlowKt.asStateFlow(invalidPageFlow);
        this.canGoBackState = StateFlowKt.MutableStateFlow(bool);
        this.dismissState = StateFlowKt.MutableStateFlow(bool);
        // combinedState reads canGoBackState and dismissState together, so both must exist before
        // this line.
        this.combinedState = new CombinedFlow(this.canGoBackState, this.dismissState, new BackButtonCombiner(null));
        // Launched in the view model's scope, so the job ends when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveNetworkJob(this, null));
    }

    /**
     * Replaces the ui state with the given tab's ordinal and URL. Example: updateScreen(u,
     * HomeTab.GAME) stores (1, u, false), whatever was there before.
     */
    public final void updateScreen(String url, HomeTab homeTab) {
        Object value;
        HomeTabUiState homeTabUiState;
        MutableStateFlow stateFlow = this.mutableUiState;
        // Compare-and-set loop that retries if another thread replaced the state between the read
        // and the write. The previous state is discarded and the flag is always reset to false.
        do {
            value = stateFlow.getValue();
            HomeTabUiState homeTabUiState2 = (HomeTabUiState) value;
            int ordinal = homeTab.ordinal();
            // Dereferencing the current state throws NullPointerException if it is null, before
            // any write.
            homeTabUiState2.getClass();
            homeTabUiState = new HomeTabUiState(ordinal, url, false);
        } while (!stateFlow.compareAndSet(value, homeTabUiState));
    }
}
