package app.login;

import androidx.fragment.app.x_2;

public final class FragmentViewModelSupplier extends ta.g_2 implements sa.a_2 {

    public final int kind;
    public final x_2 fragment;

    public FragmentViewModelSupplier(x_2 fragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    public final k3.b_2 getViewModelStore() {
        // Both branches are identical, so any kind value, including unknown ones, gives the same
        // store.
        switch (kind) {
            case 0 -> {
                return fragment.J().a();
            }
            default -> {
                return fragment.J().a();
            }
        }
    }

    @Override
    public final Object e() {
        switch (kind) {
            case 0 -> {
                return getViewModelStore();
            }
            default -> {
                return getViewModelStore();
            }
        }
    }
}
