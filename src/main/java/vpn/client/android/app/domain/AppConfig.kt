package vpn.client.android.app.domain

import android.content.Context
import com.vpn.logic.core.application.ADFreeBaseApplication

/**
 * The line the user connects through, kept on the device. "00" means no line is chosen.
 */
class AppConfig private constructor() {

    private val prefs
        get() = ADFreeBaseApplication.instance.getSharedPreferences("app_config", Context.MODE_PRIVATE)

    /**
     * Stored under "selected_line"; it reads as "00" until a line is saved.
     */
    val selectedLine: String
        get() = prefs.getString("selected_line", null) ?: "00"

    /**
     * Keeps the line and whether the user picked it himself.
     */
    fun saveSelectedLine(line: String, byUser: Boolean) {
        // Both keys go in one edit, so the line and who picked it are always stored together.
        prefs.edit().putString("selected_line", line).putBoolean("selected_by_user", byUser).apply()
    }

    companion object {
        /**
         * Built once, on first use.
         */
        val instance: AppConfig by lazy { AppConfig() }
    }
}
