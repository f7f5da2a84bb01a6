package vpn.client.android.app.domain.data

/**
 * Tells that the settings were saved.
 */
class SettingsSaveResponse
