package com.vpn.logic.core.bean.exception

/**
 * The server asks for a newer app: the message is the upgrade text to show.
 */
class APIUpgradeException(code: Int, message: String?) : BaseException(code, message) {

    fun upgradeMessageRes(): String {
        // A null message gives empty text.
        return message ?: ""
    }
}
