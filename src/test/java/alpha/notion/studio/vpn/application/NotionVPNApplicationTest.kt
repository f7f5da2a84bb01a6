/*
 * Checks the application object. Its config is one cached instance, its init observable completes
 * and marks it initialized, and the startup reports reach the log. A hot-start screen is launched
 * only when the app returns from the background.
 */
package alpha.notion.studio.vpn.application

import alpha.notion.studio.vpn.logged
import alpha.notion.studio.vpn.pages.guide.HotGuideActivity
import alpha.notion.studio.vpn.pages.home.HomeActivity
import alpha.notion.studio.vpn.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotionVPNApplicationTest {

    private val app = RuntimeEnvironment.getApplication() as NotionVPNApplication

    @Test
    fun startsItsInitAndRunsTheStartupTasks() {
        // Two calls returning the same object show that appConfig is cached rather than rebuilt on
        // each call.
        assertSame(app.appConfig(), app.appConfig())
        app.initObservable().blockingSubscribe()
        assertTrue(app.isInitialized())
        val keys = listOf("CLSBAgXvTulLoKA", "CLSHGYmJcQpjOILUq", "CLSOTyAziYeOfTGml", "CLSVqBqfvNsGPKGTNZTaakj",
            "CLSWHXOscjOCJgLSlZpQK", "CLSaDkTkDtlwDzjYd", "CLSbzQjXamgSlMEdM", "CLSjabmTEFLkUDcOfe",
            "CLSnebUqxJadpzCZFgEflUD", "CLSsjnqqvBvkWuQCFdXtI", "CLStthldxfMWJmsgxp")
        // The reports are logged off the main thread after init, so the test waits, up to
        // waitFor's ten seconds, until each key appears at least once under the "Reporter" tag.
        waitFor { keys.all { logged("Reporter", it) > 0 } }
    }

    @Test
    fun hotStartOnlyOnAReturnFromTheBackground() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // Setting up home on its own starts nothing.
        assertNull(shadowOf(app).nextStartedActivity)

        home.pause().stop()
        home.restart().start().resume()
        // After the stop and restart, exactly one start is queued, the hot-start guide; the null
        // that follows shows there is no second launch.
        assertEquals(HotGuideActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
