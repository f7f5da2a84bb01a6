package com.vpn.logic.core.bean.event

/**
 * The API's SNI hosts changed; they come as a JSON array text.
 */
class ApiSniHostChangedEvent(private val sniHosts: String) : BaseEvent(EventType.ON_API_SNI_HOST_CHANGED) {
    /**
     * Gives back the JSON array text unparsed; callers decode it.
     */
    fun getSniHost(): String = sniHosts
}
