/*
 * Tests the settings use cases. SettingsUpdate stores a sync path and name, and AccountSync reads
 * the document served at that path. Only one sync may run at a time. Update info comes from a
 * served update_info.json, and the readable log collects the lines written during line init. Each
 * call goes through await, which waits for the first value or error on the main thread.
 */
package app.usecase

import android.content.Context
import app.vpn.data.AccountRepository
import com.vpn.logic.core.bean.exception.UseCaseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vpn.client.android.app.R
import vpn.client.android.app.domain.UseCases
import vpn.client.android.app.domain.data.SettingsRepository
import vpn.client.android.app.util.AppSettings

@RunWith(RobolectricTestRunner::class)
class SettingsUseCasesTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun settle(path: String) =
        SettingsUpdateUseCase(SettingsRepository()).execute(SettingsUpdateUseCase.SettingsRequestValue(path, "Main")).await()

    private fun sync(enabled: Boolean = false) =
        AccountSyncUseCase(AccountRepository()).execute(AccountSyncUseCase.AccountRequestValue(enabled)).await()

    @Test
    fun syncsTheAccountAtTheSavedPath() {
        // A save emits one value, keeps the path in AppSettings, and stores the name under
        // sync_name in app_settings.
        assertEquals(1, settle("accounts/7.json").values.size)
        assertEquals("accounts/7.json", AppSettings.syncPath)
        assertEquals("Main", app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getString("sync_name", null))
        serve("accounts/7.json", """{"logLevel":"debug","apiDialogInfo":{"title":"Hi","message":"Synced"}}""")
        // The document's logLevel and apiDialogInfo come back as parsed fields.
        val result = sync(enabled = true).values.single()
        assertEquals("debug", result.logLevel)
        assertEquals("Hi", result.apiDialogInfo.title)
        assertEquals("Synced", result.apiDialogInfo.message)
        // A second path replaces the first, so the next sync reads accounts/8.json, here with
        // enabled left false.
        settle("accounts/8.json")
        serve("accounts/8.json", """{"logLevel":"info","apiDialogInfo":{"title":"Again","message":"Next"}}""")
        val next = sync().values.single()
        assertEquals("info", next.logLevel)
        assertEquals("Again", next.apiDialogInfo.title)
    }

    @Test
    fun aSyncFailsWhileOneRunsAndAFailedOneClearsTheFlag() {
        // While the sync flag is set, a sync fails with the log-failed string instead of running.
        AppSettings.startSync()
        assertEquals(app.getString(R.string.toast_log_failed), sync().errors.single().message)
        AppSettings.setSyncFlag(false)
        settle("accounts/none.json")
        // A missing document fails with a message that names its path, and the flag is cleared
        // afterwards, so a failed sync does not block the next one.
        val error = sync().errors.single()
        assertTrue(error is UseCaseException)
        assertEquals("no document at accounts/none.json", error.message)
        assertFalse(AppSettings.isSyncing)
    }

    @Test
    fun updateInfoIsThereWhenTheServerHasIt() {
        val update = { UpdateInfoUseCase(SettingsRepository()).execute(UpdateInfoUseCase.UpdateInfoRequest()).await() }
        // Before update_info.json is served, the use case fails with UseCaseException.
        assertTrue(update().errors.single() is UseCaseException)
        serve("update_info.json", """{"version":"2.1.0","url":"https://example.com/app","message":"New"}""")
        val info = update().values.single().info
        assertEquals("2.1.0", info.version)
        assertEquals("https://example.com/app", info.url)
    }

    @Test
    fun theLogHoldsWhatWasLogged() {
        val read = { ReadLogUseCase().execute(ReadLogUseCase.ReadLogRequest()).await() }
        // Before anything has been logged, reading fails with "readLog is empty".
        assertEquals("readLog is empty", read().errors.single().message)
        UseCases.instance.lineInitUseCase.execute(LineInitUseCase.LineInitRequest()).await()
        // Line init on a fresh install moves the line version from 0 to the bundled 3 and logs
        // that move as one line ending in a newline.
        assertEquals("JobLineLinesInit update node list from package: oldLineVersionCode=0 newLineVersionCode=3\n",
            read().values.single().log)
    }
}
