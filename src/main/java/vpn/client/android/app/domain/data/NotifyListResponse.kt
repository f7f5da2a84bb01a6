/*
 * Wraps the notification list fetched from the server for its callers.
 */
package vpn.client.android.app.domain.data

import vpn.client.android.app.bean.ApiNotifyResponse

class NotifyListResponse(private val notifyResponse: ApiNotifyResponse) {

    fun getNotifyResponse(): ApiNotifyResponse = notifyResponse
}
