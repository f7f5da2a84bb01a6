package com.vpn.logic.core.bean.event

import org.greenrobot.eventbus.EventBus

/**
 * The API agent found that the user's ids conflict with the ones it knows.
 */
class IdConflictEvent(val pid: String?, val rid: String?) : BaseEvent(EventType.ON_ID_CONFLICT) {
    companion object {
        @JvmStatic
        fun dispatch(pid: String?, rid: String?) {
            // Only subscribers registered at the moment of posting receive it; it is not sticky.
            EventBus.getDefault().post(IdConflictEvent(pid, rid))
        }
    }
}
