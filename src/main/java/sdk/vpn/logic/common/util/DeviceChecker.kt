package sdk.vpn.logic.common.util

import android.content.Context
import android.os.Build

object DeviceChecker {

    /**
     * A cloned ("dual") app runs under a second user, whose data lies outside user 0's folders.
     */
    fun isDualApp(context: Context): Boolean {
        val path = context.filesDir.path
        // "/data/user/10/…" gives true, while "/data/user/0/…" and "/data/data/…" give false.
        return path.startsWith("/data/user/") && !path.startsWith("/data/user/0/")
    }

    fun isEmulator(context: Context): Boolean {
        // A match on any one of these build values is enough.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE == "goldfish"
                || Build.HARDWARE == "ranchu"
    }
}
