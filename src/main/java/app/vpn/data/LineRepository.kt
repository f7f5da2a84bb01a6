package app.vpn.data

import android.content.Context
import com.google.gson.Gson
import com.vpn.logic.core.application.ADFreeBaseApplication
import io.reactivex.rxjava3.core.Observable
import vpn.client.android.app.bean.ApiLineResponse
import vpn.client.android.app.domain.data.LineLoadResponse

/**
 * The node list kept on the device, with its version code.
 */
class LineRepository {

    /**
     * A getter, so the store is looked up again on each use.
     */
    private val prefs
        get() = ADFreeBaseApplication.instance.getSharedPreferences("lines", Context.MODE_PRIVATE)

    /**
     * Empty when no list has been saved yet.
     */
    fun getLineVersion(): String = prefs.getString("version", null) ?: ""

    fun saveLine(line: ApiLineResponse) {
        // Both keys go in one edit, so the list and its version are stored together. A missing
        // version code is stored as empty text, which ApiClient reads as 0.
        prefs.edit()
            .putString("lines", Gson().toJson(line))
            .putString("version", line.getVersionCode() ?: "")
            .apply()
    }

    /**
     * Loads the stored node list; it fails when none is stored.
     */
    fun loadLine(request: LoadLineRequestValue): Observable<LineLoadResponse> {
        // Nothing is read until subscription.
        return Observable.fromCallable {
            // Gson gives null for empty text, so "nothing stored" and "unreadable" both end in the
            // error below.
            val line = ApiLineResponse.parse(prefs.getString("lines", null) ?: "")
                ?: throw IllegalStateException("no node list is stored")
            LineLoadResponse(line)
        }
    }
}
