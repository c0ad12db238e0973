/*
 * Gives callers that expect a no-argument Kotlin function either a ComponentActivity's default
 * view-model factory or its view-model store, with index choosing which one invoke returns; the
 * value is read from the activity on each call.
 */
package app.home;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider extends Lambda implements Function0 {
    public final int index;
    public final ComponentActivity owner;

    /**
     * Index 0 and 2 give the default factory. Index 1, 3 and any other value give the view-model store.
     */
    @Override
    public final Object invoke() {
        ComponentActivity activity = this.owner;
        switch (this.index) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            case 2:
                return activity.getDefaultViewModelProviderFactory();
            default:
                return activity.getViewModelStore();
        }
    }

    public ActivityViewModelStoreProvider(ComponentActivity activity, int i) {
        // Arity 0 matches Function0, whose invoke is called without arguments.
        super(0);
        this.index = i;
        this.owner = activity;
    }
}
