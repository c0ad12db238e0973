/*
 * A no-argument function returning the host activity's default view-model creation extras, so a
 * fragment builds view models against its activity; requireActivity makes every call throw
 * IllegalStateException while the fragment is not attached.
 */
package app.login;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityCreationExtrasSupplier extends Lambda implements Function0 {

    public final int kind;
    public final Fragment fragment;

    public ActivityCreationExtrasSupplier(Fragment fragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    public final CreationExtras getCreationExtras() {
        // Both branches are identical, so any kind value, including unknown ones, gives the same
        // extras.
        switch (kind) {
            case 0 -> {
                return fragment.requireActivity().getDefaultViewModelCreationExtras();
            }
            default -> {
                return fragment.requireActivity().getDefaultViewModelCreationExtras();
            }
        }
    }

    /**
     * Each call reads the extras again, so the result reflects the activity the fragment is
     * attached to at that moment.
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0 -> {
                return getCreationExtras();
            }
            default -> {
                return getCreationExtras();
            }
        }
    }
}
