package app.home;

import closures.FunctionBase;
import extras.ViewModelExtras;
import functions.NoArgFunction;

public final class ActivityCreationExtrasProvider extends FunctionBase implements NoArgFunction {
    public final int index;
    public final androidx.activity.n_2 owner;

    public ActivityCreationExtrasProvider(androidx.activity.n_2 activity, int i) {
        super(0);
        this.index = i;
        this.owner = activity;
    }

    /**
     * Both branches call a() on the owner, so index never changes the result.
     */
    public final ViewModelExtras createExtras() {
        androidx.activity.n_2 activity = this.owner;
        switch (this.index) {
            case 0:
                return activity.a();
            default:
                return activity.a();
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
