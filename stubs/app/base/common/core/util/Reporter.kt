// Stand-in for the analytics reporting service, which can't be had here: each report is written
// to the log.
package app.base.common.core.util

import android.util.Log

object Reporter {

    fun report(key: String, value: String) {
        Log.i("Reporter", "$key=$value")
    }
}
