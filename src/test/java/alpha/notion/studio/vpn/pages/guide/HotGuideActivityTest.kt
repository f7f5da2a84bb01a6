/*
 * Checks the hot-start screen built from the application's hotStartIntent. The screen finishes
 * with RESULT_OK and a true "result" extra. Without an ad it finishes at once; with an
 * OPEN_HOT_FIRST ad it finishes only after one second of main-looper time.
 */
package alpha.notion.studio.vpn.pages.guide

import alpha.notion.studio.vpn.application.NotionVPNApplication
import alpha.notion.studio.vpn.logged
import alpha.notion.studio.vpn.waitFor
import android.app.Activity
import android.os.Looper
import com.vpn.logic.core.bean.ads.enums.AdPosition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sdk.vpn.logic.common.manager.ads.FreeAdsManager
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HotGuideActivityTest {

    private val app = RuntimeEnvironment.getApplication() as NotionVPNApplication

    /**
     * Uses the same intent the application builds for a hot start, and returns the activity itself
     * rather than its controller.
     */
    private fun launch() = Robolectric.buildActivity(HotGuideActivity::class.java, app.hotStartIntent(app)).setup().get()

    /**
     * A finishing screen alone is not enough; the caller must also receive RESULT_OK and "result"
     * set to true.
     */
    private fun assertFinishedWithResult(activity: Activity) {
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("result", false))
    }

    @Test
    fun withoutAnAdItFinishesAtOnce() {
        val activity = launch()
        waitFor { activity.isFinishing }
        assertFinishedWithResult(activity)
    }

    @Test
    fun withAnAdItFinishesAfterTheAd() {
        FreeAdsManager.getInstance().setUpAd(AdPosition.OPEN_HOT_FIRST)
        val activity = launch()
        // The splash log line shows the ad has begun, yet the screen is still up until the looper
        // is advanced.
        waitFor { logged("AppLog", "splash windows start[Hot]") == 1 }
        assertFalse(activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFinishedWithResult(activity)
    }
}
