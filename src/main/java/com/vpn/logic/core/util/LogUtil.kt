/*
 * Writes debug-level lines to logcat under the caller's tag.
 */
package com.vpn.logic.core.util

import android.util.Log

object LogUtil {
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
