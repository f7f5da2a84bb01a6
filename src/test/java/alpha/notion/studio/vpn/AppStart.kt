/*
 * Runs a whole cold start under Robolectric and only prints what happens; beyond needing a launch
 * intent, it asserts nothing. After the launcher screen is set up, it polls for about five
 * seconds. Each round empties the queue of started activities and prints the newest showing dialog
 * once.
 */
package alpha.notion.studio.vpn

import alpha.notion.studio.vpn.pages.guide.GuideActivity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Starts the app as Android would (README's start command): the manifest's application, then its
 * launcher screen; it lets the flow run and prints each screen started and each dialog shown.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("[app] created ${app.javaClass.name}")
        // The `!!` fails the run here if the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launch intent is passed to GuideActivity directly rather than resolved, so the
        // screen built is GuideActivity whatever the intent names.
        Robolectric.buildActivity(GuideActivity::class.java, launch).setup()
        println("[screen] ${GuideActivity::class.java.simpleName} started")
        var dialog: AlertDialog? = null
        // Each of the fifty rounds sleeps 100 ms of real time so background threads can progress,
        // then runs 100 ms of main-looper time so their posts and any delayed main-thread work are
        // delivered.
        repeat(50) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // nextStartedActivity removes one intent per call, so this loop empties the queue and
            // each start prints once.
            var next: Intent? = shadowOf(app).nextStartedActivity
            while (next != null) {
                println("[screen] ${next.component?.shortClassName} started, extras ${next.extras?.keySet()?.associateWith { next!!.extras!!.get(it) }}")
                next = shadowOf(app).nextStartedActivity
            }
            val latest = ShadowDialog.getLatestDialog() as AlertDialog?
            if (latest != null && latest !== dialog && latest.isShowing) {
                dialog = latest
                val title = latest.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text
                val message = latest.findViewById<TextView>(android.R.id.message)?.text
                val buttons = listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE)
                    .mapNotNull { latest.getButton(it)?.text?.takeIf { text -> text.isNotEmpty() } }
                println("[dialog] title=\"$title\" message=\"$message\" buttons=$buttons")
            }
        }
    }
}
