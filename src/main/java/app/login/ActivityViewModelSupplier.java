/*
 * Both answers are read from requireActivity at call time, so calling while the fragment is
 * detached throws IllegalStateException.
 */
package app.login;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

/**
 * The app's own producers that LoginDialogFragment hands to createViewModelLazy so that the dialog
 * shares its activity's view model: kind 1 gives the activity's ViewModelStore, kind 2 its
 * default factory.
 */
public final class ActivityViewModelSupplier implements Function0 {

    public final int kind;
    public final Fragment fragment;

    public ActivityViewModelSupplier(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        if (kind == 1) {
            return fragment.requireActivity().getViewModelStore();
        }
        // Any kind other than 1 reaches this line, not just 2: kind 0 or 3 also gets the default
        // factory.
        return fragment.requireActivity().getDefaultViewModelProviderFactory();
    }
}
