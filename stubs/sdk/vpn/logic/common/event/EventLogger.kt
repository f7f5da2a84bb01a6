// Stand-in for the analytics service, which can't be had here: each event is written to the log.
package sdk.vpn.logic.common.event

import android.util.Log

object EventLogger {

    fun log(params: EventParams, level: Int, name: String) {
        Log.i("EventLogger", "$name level=$level $params")
    }
}
