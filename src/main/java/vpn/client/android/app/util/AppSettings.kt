package vpn.client.android.app.util

import android.content.Context
import com.vpn.logic.core.application.ADFreeBaseApplication

/**
 * The app's settings kept on the device: the sync flag, the sync path that SettingsRepository
 * saves, and the app's own log.
 */
object AppSettings {

    /**
     * The same file that SettingsRepository.saveSettings writes.
     */
    private val prefs
        get() = ADFreeBaseApplication.instance.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    /** Whether a sync is marked as running. */
    val isSyncing: Boolean
        get() = prefs.getBoolean("syncing", false)

    fun startSync() {
        setSyncFlag(true)
    }

    fun setSyncFlag(syncing: Boolean) {
        prefs.edit().putBoolean("syncing", syncing).apply()
    }

    val syncPath: String
        get() = prefs.getString("sync_path", null) ?: ""

    fun logInfo(msg: String) {
        // Appends by reading back the whole log: "a\n" plus logInfo("b") gives "a\nb\n". Two calls
        // at once can lose one line.
        prefs.edit().putString("log", logContent + msg + "\n").apply()
    }

    val logContent: String
        get() = prefs.getString("log", null) ?: ""
}
