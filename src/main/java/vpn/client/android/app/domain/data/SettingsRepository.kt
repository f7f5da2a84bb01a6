package vpn.client.android.app.domain.data

import android.content.Context
import com.vpn.logic.core.application.ADFreeBaseApplication
import io.reactivex.rxjava3.core.Observable
import vpn.client.android.app.bean.ApiUpdateInfoResponse
import vpn.client.android.app.domain.remote.ApiServer

/**
 * Saves the sync settings on the device and reads the update info from the API server.
 */
class SettingsRepository {

    /**
     * Keeps the path (read back as AppSettings.syncPath) and the name in the app's settings.
     */
    fun saveSettings(path: String, name: String): Observable<SettingsSaveResponse> {
        // Nothing is written until subscription. It uses the same "app_settings" file and
        // "sync_path" key as AppSettings.syncPath.
        return Observable.fromCallable {
            ADFreeBaseApplication.instance.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                .edit().putString("sync_path", path).putString("sync_name", name).apply()
            SettingsSaveResponse()
        }
    }

    /**
     * A new Observable is made on each read, and each one makes its own request.
     */
    val updateInfo: Observable<UpdateInfoResponse>
        get() = ApiServer.get("update_info.json", ApiUpdateInfoResponse::class.java)
            .map { UpdateInfoResponse(it) }
}
