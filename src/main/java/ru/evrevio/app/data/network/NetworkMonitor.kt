/*
 * Reports whether the default network is available, either as a one-off check or as a Flow of
 * changes.
 */
package ru.evrevio.app.data.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Online/offline state of the default network, from ConnectivityManager. */
@Singleton
class NetworkMonitor @Inject constructor(@ApplicationContext context: Context) {
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * A cold flow: each collector registers its own callback and unregisters it when collection
     * stops.
     */
    val isOnline: Flow<Boolean> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { trySend(true) }
            override fun onLost(network: Network) { trySend(false) }
        }
        // The current state is sent first, so a collector gets a value even before any callback
        // fires. distinctUntilChanged then drops a following onAvailable true that repeats it.
        trySend(isCurrentlyOnline())
        connectivityManager.registerDefaultNetworkCallback(callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    /**
     * Reads the deprecated NetworkInfo; returns false when there is no active network.
     */
    @Suppress("DEPRECATION")
    fun isCurrentlyOnline(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true
}
