/*
 * Tests choosing the line list and the selected line. With nothing stored, the bundled list at
 * version 3 is stored and used. A stored list of equal or higher version is kept, and a
 * non-numeric stored version is an error. A saved selection survives only if its id is in the
 * list; otherwise it becomes "00".
 */
package app.usecase

import android.content.Context
import app.vpn.data.LineRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vpn.client.android.app.bean.ApiLineResponse
import vpn.client.android.app.domain.AppConfig
import vpn.client.android.app.util.AppSettings

@RunWith(RobolectricTestRunner::class)
class SelectLineUseCaseTest {

    private val lines = LineRepository()
    private val config = AppConfig.instance

    private fun select() = SelectLineUseCase(lines).execute(SelectLineUseCase.LineRequestValue(false)).await()

    private fun store(version: String) = lines.saveLine(ApiLineResponse.parse("""{"versionCode":"$version","lines":[{"id":"09"}]}""")!!)

    private fun byUser() = RuntimeEnvironment.getApplication().getSharedPreferences("app_config", Context.MODE_PRIVATE)
        .getBoolean("selected_by_user", false)

    @Test
    fun aFreshInstallGetsTheBundledLines() {
        val response = select().values.single().getLineResponse()
        assertEquals("3", response.getVersionCode())
        assertTrue(response.hasLine("01") && response.hasLine("03"))
        assertEquals("3", lines.getLineVersion())
        // With no saved selection, the selected line is "00".
        assertEquals("00", config.selectedLine)
    }

    @Test
    fun keepsASavedLineOfTheListElseFallsBackToNone() {
        config.saveSelectedLine("02", true)
        select()
        assertEquals("02", config.selectedLine)
        assertTrue(byUser())
        config.saveSelectedLine("07", true)
        select()
        assertEquals("00", config.selectedLine)
        assertFalse(byUser())
        config.saveSelectedLine("00", true)
        select()
        assertTrue(byUser())
    }

    @Test
    fun storedLinesAsNewAsTheBundledOnesAreLeftAlone() {
        for (version in listOf("3", "9")) {
            store(version)
            val response = select().values.single().getLineResponse()
            assertTrue(response.hasLine("09") && !response.hasLine("01"))
            assertEquals(version, lines.getLineVersion())
        }
        assertEquals("", AppSettings.logContent)
    }

    @Test
    fun aNonNumericStoredVersionIsAnError() {
        store("v2")
        // "v2" is not a number, so the version comparison throws NumberFormatException, which
        // arrives as the error.
        assertTrue(select().errors.single() is NumberFormatException)
    }
}
