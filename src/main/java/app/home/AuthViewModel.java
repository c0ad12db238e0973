package app.home;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.AndroidViewModel;

import kotlin.jvm.internal.Intrinsics;
import app.flow.CombinedFlow;
import app.flow.MutableStateHolder;
import app.flow.ReadOnlyState;
import app.state.StateFactory;
import app.util.KotlinSupport;

/**
 * Home screen state kept in mutable holders, each exposed to observers through a read-only
 * wrapper.
 */
public class AuthViewModel extends AndroidViewModel {
    public final Application application;
    public final ReadOnlyState errorState;
    public final CombinedFlow combinedState;
    public final MutableStateHolder dismissState;
    public final MutableStateHolder progressState;
    public final MutableStateHolder mutableErrorState;
    public final MutableStateHolder mutableUiState;
    public final ReadOnlyState uiState;
    public final ReadOnlyState loadingState;
    public final MutableStateHolder mutableLoadingState;
    public final ReadOnlyState intentState;
    public final MutableStateHolder mutableIntentState;

    public AuthViewModel(Application app) {
        super(app);
        Intrinsics.checkNotNullParameter(app, "app");
        this.application = app;
        // Initial state before updateScreen runs. -1 lies outside every HomeTab ordinal, which are
        // never negative.
        MutableStateHolder uiFlow = StateFactory.create(new HomeTabUiState(-1, "", false));
        this.mutableUiState = uiFlow;
        this.uiState = new ReadOnlyState(uiFlow);
        MutableStateHolder errorFlow = StateFactory.create(null);
        this.mutableErrorState = errorFlow;
        this.errorState = new ReadOnlyState(errorFlow);
        MutableStateHolder intentFlow = StateFactory.create(new HomeToMailUiState(new Intent(), false));
        this.mutableIntentState = intentFlow;
        this.intentState = new ReadOnlyState(intentFlow);
        Boolean bool = Boolean.FALSE;
        MutableStateHolder loadingFlow = StateFactory.create(bool);
        this.mutableLoadingState = loadingFlow;
        this.loadingState = new ReadOnlyState(loadingFlow);
        this.progressState = StateFactory.create(bool);
        this.dismissState = StateFactory.create(bool);
        // combinedState reads progressState and dismissState together, so both must exist before
        // this line.
        this.combinedState = new CombinedFlow(this.progressState, this.dismissState, new LoadingWithoutBusyCoroutine(null));
        // Launched in the view model's scope, so the job ends when the view model is cleared.
        KotlinSupport.launch(KotlinSupport.viewModelScope(this), null, 0, new ObserveProfileJob(this, null), 3);
    }

    public final void updateScreen(String str, HomeTab homeTab) {
        Object value;
        HomeTabUiState homeTabUiState;
        MutableStateHolder stateFlow = this.mutableUiState;
        // Compare-and-set loop that retries if another thread replaced the state between the read
        // and the write. The previous state is discarded and the flag is always reset to false.
        do {
            value = stateFlow.getValue();
            HomeTabUiState homeTabUiState2 = (HomeTabUiState) value;
            int ordinal = homeTab.ordinal();
            homeTabUiState2.getClass();
            homeTabUiState = new HomeTabUiState(ordinal, str, false);
        } while (!stateFlow.compareAndSet(value, homeTabUiState));
    }
}
