/*
 * Reports the device's current connectivity as a NetworkState snapshot read from the active
 * network in ConnectivityManager. currentState picks one of two anonymous NetworkState forms. With
 * no active network it returns a fixed disconnected state. Otherwise the state reports
 * connected-or-connecting and describes the network's type, subtype and state. The base class
 * turns any state into the one-line text used in logs.
 */
package app.stream;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatus {
    public static abstract class NetworkState {
        public abstract boolean isConnected();
        public abstract String getType();
        public abstract String getDetail();

        /**
         * The one-line status shown in log lines: connected or not, then the detail.
         */
        public String getStatusText() {
            return toString();
        }

        @Override
        public String toString() {
            // A live network's detail is empty, so the result is "Connected " with a trailing
            // space; with no network it is "Disconnected -".
            return (isConnected() ? "Connected" : "Disconnected") + " " + getDetail();
        }
    }

    public static NetworkState currentState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // A network that is still connecting already counts as connected.
        final boolean connected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (activeNetwork == null) {
            return new NetworkState() {
                @Override
                public boolean isConnected() {
                    return false;
                }

                @Override
                public String getType() {
                    return "NoConnection";
                }

                @Override
                public String getDetail() {
                    return "-";
                }
            };
        }

        return new NetworkState() {

            @Override
            public boolean isConnected() {
                return connected;
            }

            @Override
            public String getType() {
                // Joins the type name, subtype name and state as type.subtype:state.
                return activeNetwork.getTypeName() + "." + activeNetwork.getSubtypeName() + ":" + activeNetwork.getState();
            }

            @Override
            public String getDetail() {
                return "";
            }
        };
    }
}
