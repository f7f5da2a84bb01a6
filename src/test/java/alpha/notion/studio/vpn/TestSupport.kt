package alpha.notion.studio.vpn

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Lets the io threads work and delivers what they posted to the main thread until [done] holds.
 */
fun waitFor(done: () -> Boolean) {
    // After ten seconds check throws "timed out", so a stuck wait fails the test.
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        // Runs everything queued on the paused main looper, including what io threads posted
        // during the sleep.
        shadowOf(Looper.getMainLooper()).idle()
    }
}

fun logged(tag: String, start: String): Int {
    return ShadowLog.getLogsForTag(tag).count { it.msg.startsWith(start) }
}
