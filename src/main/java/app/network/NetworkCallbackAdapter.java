/*
 * Turns Android network availability and loss callbacks into online-state updates: each event
 * re-reads the state from stateSource and sends that value to callback, ignoring which network
 * changed.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.Network;

import events.ConnectionListener;
import events.Listener;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkCallbackAdapter extends ConnectivityManager.NetworkCallback {

    /**
     * Must be a ConnectionListener at runtime, since both overrides cast it before sending.
     */
    public final Listener callback;
    public final NetworkStateSource stateSource;

    public NetworkCallbackAdapter(final Listener callback, final NetworkStateSource stateSource) {
        this.callback = callback;
        this.stateSource = stateSource;
    }

    @Override
    public final void onAvailable(final Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        final Boolean isOnline = stateSource.isOnline();
        ((ConnectionListener) callback).send(isOnline);
    }

    @Override
    public final void onLost(final Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        // Queried rather than assumed false, so the sent value comes from stateSource.
        final Boolean isOnline = stateSource.isOnline();
        ((ConnectionListener) callback).send(isOnline);
    }
}
