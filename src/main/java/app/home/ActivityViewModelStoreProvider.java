package app.home;

import closures.FunctionBase;
import functions.NoArgFunction;

public final class ActivityViewModelStoreProvider extends FunctionBase implements NoArgFunction {
    public final int index;
    public final androidx.activity.n_2 owner;

    /**
     * Index 0 and 2 call q(). Index 1, 3 and any other value call f().
     */
    @Override
    public final Object invoke() {
        androidx.activity.n_2 activity = this.owner;
        switch (this.index) {
            case 0:
                return activity.q();
            case 1:
                return activity.f();
            case 2:
                return activity.q();
            default:
                return activity.f();
        }
    }

    public ActivityViewModelStoreProvider(androidx.activity.n_2 activity, int i) {
        super(0);
        this.index = i;
        this.owner = activity;
    }
}
