package uk.co.valroro.network

import android.content.Context

/**
 * True when the active network is connected or still connecting.
 */
fun isNetworkAvailable(context: Context): Boolean = Network(context).isNetworkAvailable()
