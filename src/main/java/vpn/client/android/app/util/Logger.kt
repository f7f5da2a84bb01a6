package vpn.client.android.app.util

import android.util.Log

/**
 * Writes the app's log lines to the system log.
 */
object Logger {

    /**
     * Each call passes tag and message unchanged to android.util.Log.
     */
    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
