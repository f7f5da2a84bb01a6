/*
 * Reads the notification list from the API server and keeps a growing set of chosen ids in the
 * "notify" store, where saveNotifyNumber reads the set, adds one id and writes it back.
 */
package app.vpn.data

import android.content.Context
import com.vpn.logic.core.application.ADFreeBaseApplication
import io.reactivex.rxjava3.core.Observable
import vpn.client.android.app.bean.ApiNotifyResponse
import vpn.client.android.app.domain.data.NotifyListResponse
import vpn.client.android.app.domain.remote.ApiServer

/**
 * Reads the notification list from the API server and keeps the ids of the chosen notifications
 * on the device.
 */
class NotifyRepository {

    private val prefs
        get() = ADFreeBaseApplication.instance.getSharedPreferences("notify", Context.MODE_PRIVATE)

    /**
     * Every call fetches notify.json from the server again.
     */
    fun loadNotify(request: GetNotifyDataRequestValue): Observable<NotifyListResponse> {
        return ApiServer.get("notify.json", ApiNotifyResponse::class.java).map { NotifyListResponse(it) }
    }

    /**
     * This is null, not an empty set, when no id has been saved yet.
     */
    fun getNotifyNumbers(): Set<String>? = prefs.getStringSet("numbers", null)

    fun saveNotifyNumber(id: String) {
        // The ids are copied into a new HashSet because a set returned by SharedPreferences must
        // not be changed in place. Adding an id that is already there leaves the set as it was.
        val numbers = HashSet(getNotifyNumbers() ?: emptySet())
        numbers.add(id)
        prefs.edit().putStringSet("numbers", numbers).apply()
    }
}
