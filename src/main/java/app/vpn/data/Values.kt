package app.vpn.data

import vpn.client.android.app.bean.ApiConfig

/**
 * An account as the server keeps it: its log level and the dialog it asks the app to show.
 */
class LogUploadResponseValue(
    val logLevel: String = "",
    val apiDialogInfo: ApiConfig.Info = ApiConfig.Info()
)

/**
 * Carried to LineRepository.loadLine.
 */
class LoadLineRequestValue(val version: String, val enabled: Boolean)

class GetNotifyDataRequestValue(val refresh: Boolean)
