/*
 * Exercises the cold-start screen along its branches: a first sign-in, a later launch that skips
 * sign-in, the failure dialogs chosen by error type, and holding home back until an opening ad
 * ends. SignInService.failNextSignIn makes the next sign-in throw a chosen exception, and the
 * "Login_Success" preference decides whether sign-in runs. Results are read from started intents,
 * the newest dialog, and log lines counted by logged.
 */
package alpha.notion.studio.vpn.pages.guide

import alpha.notion.studio.vpn.R
import alpha.notion.studio.vpn.logged
import alpha.notion.studio.vpn.pages.home.HomeActivity
import alpha.notion.studio.vpn.waitFor
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.vpn.logic.core.application.ADFreeBaseApplication
import com.vpn.logic.core.bean.ads.enums.AdPosition
import com.vpn.logic.core.bean.exception.APIUpgradeException
import com.vpn.logic.core.bean.exception.BaseException
import com.vpn.logic.core.bean.exception.UseCaseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sdk.vpn.logic.common.manager.ads.FreeAdsManager
import sdk.vpn.logic.common.manager.usecase.SignInService
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun launch() = Robolectric.buildActivity(GuideActivity::class.java).setup()

    private fun nextScreen(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * Waits until the newest dialog is showing, then casts it; the cast fails the test if the
     * screen showed some other kind of dialog.
     */
    private fun awaitDialog(): AlertDialog {
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * Calling toString on a null text gives "null", so a missing title view shows up as a failed
     * comparison rather than a crash.
     */
    private fun AlertDialog.title() = findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString()

    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)?.text.toString()

    @Test
    fun firstLaunchSignsInAndOpensHome() {
        launch()
        var home: Intent? = null
        // nextScreen removes the intent it returns, so the intent has to be captured inside the
        // wait or it is lost.
        waitFor { nextScreen()?.also { home = it } != null }

        assertEquals(HomeActivity::class.java.name, home!!.component?.className)
        assertTrue(home!!.hasExtra("new_user_reward_tip"))
        // The home intent clears the task, so the guide screen does not stay beneath home.
        assertTrue(home!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(ADFreeBaseApplication.prefs.getBoolean("Login_Success", false))
        // A first sign-in logs "Installed" exactly once; the simulator check request is logged
        // later, off the main thread, so it is awaited.
        assertEquals(1, logged("EventLogger", "Installed"))
        waitFor { logged("EventLogger", "Check_Simulator_Request") > 0 }
    }

    @Test
    fun laterLaunchSkipsSignIn() {
        ADFreeBaseApplication.prefs.putBoolean("Login_Success", true)
        launch()
        waitFor { nextScreen() != null }
        // With Login_Success already true, nothing logs "signed in" and no install event is sent.
        assertEquals(0, logged("SignInService", "signed in"))
        assertEquals(0, logged("EventLogger", "Installed"))
    }

    @Test
    fun loginFailDialogRetriesAndOpensCustomerService() {
        // Code -15 thrown as a UseCaseException brings up the login-fail dialog with the bundled
        // environment-check text.
        SignInService.failNextSignIn(UseCaseException(-15, null))
        launch()
        val dialog = awaitDialog()
        assertEquals(app.getString(R.string.dialog_title_login_fail), dialog.title())
        assertEquals(app.getString(R.string.dialog_desc_check_env), dialog.message())

        // The negative button opens a mail-to intent and leaves the dialog showing; the positive
        // button dismisses it, moves on, and resets the IP lists exactly once.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(Intent.ACTION_SENDTO, nextScreen()!!.action)
        assertTrue(dialog.isShowing)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { !dialog.isShowing && nextScreen() != null }
        assertEquals(1, logged("AppLogger", "resetIpListAsync finish"))
    }

    @Test
    fun otherErrorsShowTheRegisterDialogAndUpgradeTheMessage() {
        // The same code thrown as a BaseException shows the exception's own message, and its retry
        // does not reset the IP lists.
        SignInService.failNextSignIn(BaseException(-15, "blocked"))
        val first = launch()
        val loginFail = awaitDialog()
        assertEquals("blocked", loginFail.message())
        loginFail.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { nextScreen() != null }
        assertEquals(0, logged("AppLogger", "resetIpListAsync"))
        first.destroy()

        // Code 3 with Login_Success cleared brings up the register dialog with the network-error
        // text; by this point one "Installed" event has been logged.
        SignInService.failNextSignIn(BaseException(3, null))
        ADFreeBaseApplication.prefs.putBoolean("Login_Success", false)
        val second = launch()
        val register = awaitDialog()
        assertEquals(app.getString(R.string.dialog_title_regist), register.title())
        assertEquals(app.getString(R.string.toast_net_error), register.message())
        assertEquals(1, logged("EventLogger", "Installed"))
        second.destroy()

        // An APIUpgradeException also puts its own message in the dialog.
        SignInService.failNextSignIn(APIUpgradeException(5, "please update"))
        launch()
        assertEquals("please update", awaitDialog().message())
    }

    @Test
    fun homeOpensOnlyAfterTheAd() {
        // With a cold-start ad set up, no screen has started once "splash" is logged; one second
        // of main-looper time lets the ad finish and home open.
        FreeAdsManager.getInstance().setUpAd(AdPosition.OPEN_COLD_FIRST)
        ADFreeBaseApplication.prefs.putBoolean("Login_Success", true)
        launch()
        waitFor { logged("AppLog", "splash") == 1 }
        assertNull(nextScreen())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(HomeActivity::class.java.name, nextScreen()?.component?.className)
    }
}
