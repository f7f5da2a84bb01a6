package sdk.vpn.logic.common.stats

import android.content.Context
import com.vpn.logic.core.application.ADFreeBaseApplication

/**
 * Keeps the time the app was first opened; later opens leave it as it is.
 */
object FirstOpenHelper {

    fun recordOpen(time: Long) {
        val preferences = ADFreeBaseApplication.instance.getSharedPreferences("first_open", Context.MODE_PRIVATE)
        // The first stored time is kept; the in-memory store sees it at once, even before apply
        // has written it.
        if (!preferences.contains("first_open_time")) {
            preferences.edit().putLong("first_open_time", time).apply()
        }
    }
}
