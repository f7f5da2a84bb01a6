package vpn.client.android.app.domain.remote

import app.vpn.data.LineRepository
import io.reactivex.rxjava3.core.Observable
import vpn.client.android.app.bean.ApiLineResponse

/**
 * The app's calls that update its data.
 */
class ApiClient private constructor() {

    /**
     * Parses the node list and saves it when forced or when it is newer than the stored one.
     */
    fun updateLines(lineData: String, force: Boolean): Observable<Boolean> {
        return Observable.fromCallable {
            val lines = ApiLineResponse.parse(lineData)
                ?: throw IllegalArgumentException("the node list is not readable")
            val repository = LineRepository()
            // An empty or non-numeric stored version counts as 0, so any positive new version gets
            // saved.
            val stored = repository.getLineVersion().toLongOrNull() ?: 0L
            // Stored "12": new "13" is saved, while "12" is saved only when forced. A non-numeric
            // new version counts as 0 and is never newer.
            val saved = force || (lines.getVersionCode()?.toLongOrNull() ?: 0L) > stored
            if (saved) {
                repository.saveLine(lines)
            }
            // Tells the subscriber whether the list was written; an unreadable list ends in an
            // error instead.
            saved
        }
    }

    companion object {
        val api = ApiClient()
    }
}
