// Stands in for the crash reporting service: messages and errors are written to the device log.
package crashreport

import android.util.Log

class CrashReporter private constructor() {

    /**
     * Records a message.
     */
    fun log(message: String) {
        Log.w(TAG, message)
    }

    /**
     * Records an error.
     */
    fun recordException(error: Throwable) {
        Log.e(TAG, "non-fatal", error)
    }

    companion object {
        private const val TAG = "CrashReport"
        private val instance = CrashReporter()

        @JvmStatic
        fun getInstance(): CrashReporter = instance
    }
}
