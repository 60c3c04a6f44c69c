/*
 * Callbacks for connecting to a host and port, disconnecting, retrying, ready and close.
 */
package app.callback;

public interface ConnectionListener {
    void onConnect(String host, String port);

    void onDisconnect();

    void onRetry();

    void onReady();

    void onClose();
}
