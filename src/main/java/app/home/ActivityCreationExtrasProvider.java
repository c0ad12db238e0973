/*
 * Supplies an activity's default view-model creation extras through a no-argument Kotlin function
 * object. invoke delegates to createExtras, which reads the extras from the owning
 * ComponentActivity on every call, so each call reflects the activity's state at that moment
 * rather than a value captured at construction.
 */
package app.home;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityCreationExtrasProvider extends Lambda implements Function0 {
    public final int index;
    public final ComponentActivity owner;

    public ActivityCreationExtrasProvider(ComponentActivity activity, int i) {
        // Arity 0 matches Function0, because invoke takes no arguments.
        super(0);
        this.index = i;
        this.owner = activity;
    }

    /**
     * Both branches read the owner's default creation extras, so index never changes the result.
     */
    public final CreationExtras createExtras() {
        ComponentActivity activity = this.owner;
        switch (this.index) {
            case 0:
                return activity.getDefaultViewModelCreationExtras();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return createExtras();
            default:
                return createExtras();
        }
    }
}
