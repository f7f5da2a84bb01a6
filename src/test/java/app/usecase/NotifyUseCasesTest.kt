/*
 * Tests listing notifications and saving a chosen one against a served notify.json. A list reports
 * the items, the unread count, the first selected item in list order, and the config title. A save
 * returns the unread count that remains.
 */
package app.usecase

import android.os.Looper
import app.vpn.data.NotifyRepository
import com.vpn.logic.core.bean.exception.UseCaseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vpn.client.android.app.domain.UseCases

@RunWith(RobolectricTestRunner::class)
class NotifyUseCasesTest {

    private fun list() = UseCases.instance.notifyListUseCase.execute(NotifyListUseCase.NotifyRequestValue(true)).await()

    private fun save(id: String?) = NotifySaveUseCase(NotifyRepository()).execute(NotifySaveUseCase.NotifySaveRequest(id))

    private fun serveList() = serve("notify.json",
        """{"items":[{"id":"1"},{"id":"2"},{"id":"3"},{"id":"4"}],"config":{"title":"News"}}""")

    @Test
    fun listsTheNotificationsAndSavesAChosenOne() {
        serveList()
        val before = list().values.single()
        assertEquals(listOf("1", "2", "3", "4"), before.items!!.map { it.getId() })
        assertEquals(4, before.unreadCount)
        assertNull(before.selected)
        assertEquals("News", before.config.title)
        // Saving id 3 of four items leaves 3 unread.
        assertEquals(3, save("3").await().values.single().count)
        assertEquals("3", list().values.single().selected!!.getId())
    }

    @Test
    fun marksEverySavedIdAndReportsTheFirstInListOrder() {
        serveList()
        save("4").await()
        // Ids 4 and 2 have been saved, so 4 − 2 = 2 remain; saving 4 again keeps the count at 2
        // because a repeated id counts once.
        assertEquals(2, save("2").await().values.single().count)
        assertEquals(2, save("4").await().values.single().count)
        val result = list().values.single()
        assertEquals(2, result.unreadCount)
        assertEquals(listOf(false, true, false, true), result.items!!.map { it.isSelected() })
        // The selected item is "2" even though 4 was saved first, because the earliest selected
        // item by list position is reported.
        assertEquals("2", result.selected!!.getId())
    }

    @Test
    fun aSaveWithoutIdEmitsNothingAndAMissingListIsAnError() {
        // A null id emits neither a value nor an error, so Outcome would wait until it timed out.
        // Instead the test subscribes directly, gives background work 200 ms, and drains the main
        // looper before checking.
        val none = save(null).test()
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        none.assertEmpty()
        // Without a served notify.json, both listing and saving fail with UseCaseException.
        assertTrue(list().errors.single() is UseCaseException)
        assertTrue(save("1").await().errors.single() is UseCaseException)
    }
}
