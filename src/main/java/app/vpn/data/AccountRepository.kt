/*
 * Fetches an account from the API server at the given path, parsed into a LogUploadResponseValue.
 */
package app.vpn.data

import io.reactivex.rxjava3.core.Observable
import vpn.client.android.app.domain.remote.ApiServer

/**
 * Reads accounts from the API server.
 */
class AccountRepository {

    fun getAccountByPath(path: String): Observable<LogUploadResponseValue> {
        return ApiServer.get(path, LogUploadResponseValue::class.java)
    }
}
