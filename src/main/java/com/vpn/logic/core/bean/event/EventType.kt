/*
 * Tags each BaseEvent subclass so subscribers can tell events apart.
 */
package com.vpn.logic.core.bean.event

enum class EventType {
    ON_API_SNI_HOST_CHANGED,
    ON_FIREBASE_CONFIG_CHANGED,
    ON_ID_CONFLICT
}
