/*
 * Writes debug-level lines to logcat under the given tag.
 */
package sdk.vpn.logic.common.util

import android.util.Log

object DebugLog {

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
