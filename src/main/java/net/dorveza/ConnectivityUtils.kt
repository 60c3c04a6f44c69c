package net.dorveza

import android.app.Activity
import android.content.Context
import app.ui.SnackbarHelper
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.network.Network
import javax.inject.Inject

/**
 * Connectivity checks, read from the device's active network at the time of each call. A null
 * context counts as offline. An instance is the application's Network, so it can be handed out
 * wherever a Network is injected.
 */
class ConnectivityUtils @Inject constructor() : Network(DiscipleApplication.getInstance()) {

    /**
     * Checks the connection through the application context.
     */
    override fun isConnected(): Boolean = isConnected(DiscipleApplication.getInstance())

    companion object {

        /**
         * True only when the active network is connected and able to pass data.
         */
        @JvmStatic
        fun isConnected(context: Context?): Boolean = context != null && Network(context).isConnected()

        @JvmStatic
        fun isOnline(context: Context?): Boolean = isConnected(context)

        /**
         * Unlike isConnected, a network that is still connecting counts as available.
         */
        @JvmStatic
        fun isNetworkAvailable(context: Context?): Boolean = context != null && Network(context).isNetworkAvailable()

        /**
         * When offline, shows the no-network snackbar on the activity and returns false.
         */
        @JvmStatic
        fun hasInternetConnectionWithAlert(activity: Activity?): Boolean {
            if (isConnected(activity)) {
                return true
            }
            activity?.let { SnackbarHelper(it).showNoNetworkError() }
            return false
        }
    }
}
