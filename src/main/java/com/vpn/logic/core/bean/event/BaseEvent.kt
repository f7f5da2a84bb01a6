package com.vpn.logic.core.bean.event

/**
 * An event posted on EventBus; its type tells subscribers of BaseEvent what it carries.
 */
abstract class BaseEvent(private val type: EventType) {
    /**
     * Subscribers check this before casting the event to its subclass.
     */
    fun getType(): EventType = type
}
