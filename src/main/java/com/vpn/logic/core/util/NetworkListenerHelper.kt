/*
 * A lazily built singleton registers one default-network callback on the first getInstance call.
 * It passes each onAvailable or onLost to every listener added so far, on the thread the callback
 * runs on.
 */
package com.vpn.logic.core.util

import android.net.ConnectivityManager
import android.net.Network
import com.vpn.logic.core.application.ADFreeBaseApplication
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells its listeners when the device's default network comes or goes.
 */
class NetworkListenerHelper private constructor() {

    enum class NetworkState {
        CONNECTED,
        DISCONNECTED
    }

    interface OnNetworkChangedListener {
        fun onNetworkChanged(networkState: NetworkState)
    }

    /**
     * CopyOnWriteArrayList lets a listener be added while a callback is looping over the list,
     * without a ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<OnNetworkChangedListener>()

    /**
     * Adding the same listener twice makes it get notified twice for each change.
     */
    fun addListener(listener: OnNetworkChangedListener) {
        listeners.add(listener)
    }

    private fun register() {
        val manager = ADFreeBaseApplication.instance.getSystemService(ConnectivityManager::class.java)
        // If there is no ConnectivityManager, no callback is registered and listeners are never
        // called.
        manager?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                notifyListeners(NetworkState.CONNECTED)
            }

            override fun onLost(network: Network) {
                notifyListeners(NetworkState.DISCONNECTED)
            }
        })
    }

    private fun notifyListeners(state: NetworkState) {
        listeners.forEach { it.onNetworkChanged(state) }
    }

    companion object {
        /**
         * By default lazy is synchronized, so register runs at most once even when the first calls
         * happen at the same time.
         */
        private val helper by lazy { NetworkListenerHelper().also { it.register() } }

        @JvmStatic
        fun getInstance(): NetworkListenerHelper = helper
    }
}
