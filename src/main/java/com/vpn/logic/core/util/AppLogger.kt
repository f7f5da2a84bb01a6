/*
 * Writes info lines under one tag, and logBytes first decodes the bytes with the default charset.
 */
package com.vpn.logic.core.util

import android.util.Log

/**
 * The app's log.
 */
object AppLogger {
    private const val TAG = "AppLogger"

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun logBytes(bytes: ByteArray) {
        log(String(bytes))
    }
}
