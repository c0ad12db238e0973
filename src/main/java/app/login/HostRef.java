package app.login;

import androidx.fragment.app.x_2;

import app.home.WebDelegate;

/**
 * Pairs a position with its fragment and holds no behaviour of its own.
 */
public final class HostRef implements WebDelegate {

    public final int position;
    public final x_2 fragment;

    public HostRef(int position, x_2 fragment) {
        this.position = position;
        this.fragment = fragment;
    }
}
