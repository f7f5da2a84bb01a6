package com.vpn.logic.core.bean.firebaseconfig

import com.google.gson.Gson

/**
 * The SNI hosts the API agent may use.
 */
class ApiSniConfig(private val sniHosts: List<String>) {
    /**
     * The hosts as a JSON array text; empty when there is none.
     */
    fun getSniHosts(): String = if (sniHosts.isEmpty()) "" else Gson().toJson(sniHosts)
}
