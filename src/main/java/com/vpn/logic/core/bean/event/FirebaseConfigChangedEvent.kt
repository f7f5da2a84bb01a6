package com.vpn.logic.core.bean.event

import com.vpn.logic.core.bean.firebaseconfig.FirebaseConfigType

/**
 * A remote config changed; the config is the bean its type names.
 */
class FirebaseConfigChangedEvent(
    private val configType: FirebaseConfigType,
    private val config: Any
) : BaseEvent(EventType.ON_FIREBASE_CONFIG_CHANGED) {
    fun getConfigType(): FirebaseConfigType = configType

    /**
     * Callers cast this by getConfigType; a wrong cast throws ClassCastException.
     */
    fun getConfig(): Any = config
}
