// Stands in for the remote config service: there is no remote config here, so every config is null.
package com.vpn.logic.core.manager

import com.vpn.logic.core.bean.firebaseconfig.ApiIpConfig
import com.vpn.logic.core.bean.firebaseconfig.ApiSniConfig

class FirebaseConfigManager private constructor() {

    fun getApiIpConfig(): ApiIpConfig? = null

    fun getApiSniConfig(): ApiSniConfig? = null

    companion object {
        private val instance = FirebaseConfigManager()

        @JvmStatic
        fun getInstance(): FirebaseConfigManager = instance
    }
}
