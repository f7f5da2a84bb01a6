package com.vpn.logic.core.bean.exception

/**
 * An error of the app's own logic, carrying a code beside its message.
 */
open class BaseException(private val code: Int, message: String?) : Exception(message) {

    /**
     * The code is kept apart from the message, so callers can branch on it.
     */
    fun errorCode(): Int {
        return code
    }
}
