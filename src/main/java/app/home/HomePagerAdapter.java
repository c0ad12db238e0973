/*
 * Backs a ViewPager2 with one TabFragment per page, passing the HomeTab constant at that position
 * as a serialized argument under TabCategoryKey.
 */
package app.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class HomePagerAdapter extends FragmentStateAdapter {
    public HomePagerAdapter(FragmentActivity activity) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final int getItemCount() {
        // Fixed at 5. HomeTab must have at least this many constants, or createFragment throws
        // ArrayIndexOutOfBoundsException.
        return 5;
    }

    /** The TabFragment of the HomeTab at this position. */
    @Override
    public Fragment createFragment(int position) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("TabCategoryKey", HomeTab.values()[position]);
        TabFragment fragment = new TabFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
