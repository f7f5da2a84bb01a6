/*
 * Wraps the node list loaded from the device for its caller.
 */
package vpn.client.android.app.domain.data

import vpn.client.android.app.bean.ApiLineResponse

class LineLoadResponse(private val lineResponse: ApiLineResponse) {

    fun getLineResponse(): ApiLineResponse = lineResponse
}
