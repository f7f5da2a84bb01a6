// Stands in for the crash reporting service: messages and errors are written to the device log.
package v.b.e.l

import android.util.Log

class g private constructor() {

    /**
     * Records a message.
     */
    fun c(message: String) {
        Log.w(TAG, message)
    }

    /**
     * Records an error.
     */
    fun d(error: Throwable) {
        Log.e(TAG, "non-fatal", error)
    }

    companion object {
        private const val TAG = "CrashReport"
        private val instance = g()

        @JvmStatic
        fun a(): g = instance
    }
}
