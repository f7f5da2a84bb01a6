package com.vpn.logic.core.bean.exception

/**
 * An error raised by a use case. A negative code is a failure on the way to the server, which a
 * retry may get past; a positive one is the server's own answer.
 */
class UseCaseException(val code: Int, message: String?) : BaseException(code, message) {

    fun isRetryable(): Boolean {
        // Only negative codes count: -1 is retryable, while 0 and 404 are not.
        return code < 0
    }
}
