package vpn.client.android.app.bean

/**
 * The newest app version and where to get it.
 */
class ApiUpdateInfoResponse {
    /**
     * Every field is null when the server leaves it out.
     */
    var version: String? = null
    var url: String? = null
    var message: String? = null
}
