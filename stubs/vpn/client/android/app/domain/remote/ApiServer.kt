// Stands in for the remote API server, which can't be reached here. It serves the JSON documents
// kept under the app's files dir in the folder "api/", by their path: an account under its sync
// path, the notification list as "notify.json", the update info as "update_info.json".
package vpn.client.android.app.domain.remote

import com.google.gson.Gson
import com.vpn.logic.core.application.ADFreeBaseApplication
import com.vpn.logic.core.bean.exception.UseCaseException
import io.reactivex.rxjava3.core.Observable
import java.io.File
import java.net.HttpURLConnection

object ApiServer {

    /**
     * The document at the path, read as the type; a UseCaseException (404) when there is none.
     */
    fun <T : Any> get(path: String, type: Class<T>): Observable<T> {
        return Observable.fromCallable {
            val file = File(ADFreeBaseApplication.instance.filesDir, "api/$path")
            if (!file.isFile) {
                throw UseCaseException(HttpURLConnection.HTTP_NOT_FOUND, "no document at $path")
            }
            Gson().fromJson(file.readText(), type)
        }
    }
}
