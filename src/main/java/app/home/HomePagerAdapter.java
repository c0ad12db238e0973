package app.home;

import app.inject.Checks;

public final class HomePagerAdapter extends androidx.viewpager2.adapter.d_2 {
    public HomePagerAdapter(androidx.fragment.app.a0_2 activity) {
        super(activity);
        Checks.checkParameter(activity, "activity");
    }

    /**
     * The result is always 5; the activity passed in has no effect on it.
     */
    @Override
    public final int a() {
        return 5;
    }
}
