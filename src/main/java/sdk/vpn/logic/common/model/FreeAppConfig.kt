/*
 * Holds the values set when the app is built and hands them out through plain getters. AuthLogin
 * reads the client package from here to sign in.
 */
package sdk.vpn.logic.common.model

/**
 * The app's build-time settings. The API hosts come in hostname / IP-list pairs; IP lists are
 * comma-joined.
 */
class FreeAppConfig(
    private val clientPackage: String,
    private val debug: Boolean,
    private val initHostname: String?,
    private val defaultInitIps: String?,
    private val purchaseHostname: String?,
    private val defaultPurchaseIps: String?,
    private val generalHostname: String?,
    private val defaultGeneralIps: String?,
    private val configData: String?,
    private val adsEnabled: Boolean,
    private val appCode: String,
    private val adAppId: String,
    private val switchA: Boolean,
    private val switchB: Boolean,
    private val switchC: Boolean,
    private val webHostname: String?,
    private val switchD: Boolean,
    private val supportEmail: String
) {
    fun isDebug(): Boolean = debug

    fun getClientPackage(): String = clientPackage

    /**
     * Each hostname getter pairs with the default IP getter below it. Either one may be null.
     */
    fun getInitHostname(): String? = initHostname

    fun getDefaultInitIps(): String? = defaultInitIps

    fun getPurchaseHostname(): String? = purchaseHostname

    fun getDefaultPurchaseIps(): String? = defaultPurchaseIps

    fun getGeneralHostname(): String? = generalHostname

    fun getDefaultGeneralIps(): String? = defaultGeneralIps

    /**
     * Unlike the host values, the support email is never null.
     */
    fun getSupportEmail(): String = supportEmail
}
