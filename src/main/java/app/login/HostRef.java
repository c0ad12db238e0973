package app.login;

import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.home.WebDelegate;

/**
 * Pairs a position with its fragment and holds no behaviour of its own.
 */
public final class HostRef implements WebDelegate, FragmentWebDelegate {

    /** The portal's hosts: bridge commands are taken only from their pages, and their links go to the delegate. */
    public static final Set<String> APPROVED_HOSTS = new HashSet<>(Arrays.asList(
            "portal.example", "sp.portal.example", "auth.service.example", "ssl.sp.obdelor.jp", "sp.obdelor.jp"));

    public final int position;
    public final Fragment fragment;

    public HostRef(int position, Fragment fragment) {
        this.position = position;
        this.fragment = fragment;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }
}
