/*
 * Wraps the update info that SettingsRepository reads from the server.
 */
package vpn.client.android.app.domain.data

import vpn.client.android.app.bean.ApiUpdateInfoResponse

class UpdateInfoResponse(private val info: ApiUpdateInfoResponse) {

    fun getInfo(): ApiUpdateInfoResponse = info
}
