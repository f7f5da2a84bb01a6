/*
 * Writes error-level lines under one tag, and the two-argument form also logs the throwable's
 * stack trace.
 */
package sdk.vpn.logic.common.util

import android.util.Log

/**
 * The app's error log.
 */
object AppLog {
    private const val TAG = "AppLog"

    fun logError(msg: String) {
        Log.e(TAG, msg)
    }

    fun logError(msg: String, throwable: Throwable?) {
        Log.e(TAG, msg, throwable)
    }
}
