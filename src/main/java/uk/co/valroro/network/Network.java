package uk.co.valroro.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;

/**
 * Reads the connectivity of the device from the active network at the time of each call.
 */
public class Network {

    public final Context context;

    @Inject
    public Network(Context context) {
        this.context = context;
    }

    /**
     * True only when the active network is connected and able to pass data.
     */
    public boolean isConnected() {
        NetworkInfo activeNetwork = activeNetwork();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Unlike isConnected, a network that is still connecting counts as available.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetwork = activeNetwork();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    private NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
