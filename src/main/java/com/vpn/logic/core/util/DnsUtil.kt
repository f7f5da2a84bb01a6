package com.vpn.logic.core.util

import android.net.ConnectivityManager
import com.vpn.logic.core.application.ADFreeBaseApplication
import io.reactivex.rxjava3.core.Observable

object DnsUtil {
    /**
     * The DNS servers of the active network; an empty list when there is none.
     */
    fun getDnsServers(): Observable<List<String>> {
        // Runs at subscription, so each subscriber gets the DNS servers as they are at that
        // moment.
        return Observable.fromCallable {
            val manager = ADFreeBaseApplication.instance.getSystemService(ConnectivityManager::class.java)
            val network = manager?.activeNetwork
            // A missing service, no active network, or no LinkProperties all lead to an empty
            // list.
            val servers = network?.let { manager.getLinkProperties(it) }?.dnsServers
            // Entries without a host address are dropped.
            servers?.mapNotNull { it.hostAddress }.orEmpty()
        }
    }
}
