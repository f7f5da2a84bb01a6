/*
 * Holds the three host IP lists and gives each one either as a list or as one comma-joined text.
 */
package com.vpn.logic.core.bean.firebaseconfig

/**
 * The IPs of the API's init, purchase and general hosts.
 */
class ApiIpConfig(
    private val initIps: List<String>,
    private val purchaseIps: List<String>,
    private val generalIps: List<String>
) {
    fun getInitIpList(): List<String> = initIps

    fun getPurchaseIpList(): List<String> = purchaseIps

    fun getGeneralIpList(): List<String> = generalIps

    /**
     * An empty list gives an empty text, and ["a", "b"] gives "a,b".
     */
    fun getInitIps(): String = initIps.joinToString(",")

    fun getPurchaseIps(): String = purchaseIps.joinToString(",")

    fun getGeneralIps(): String = generalIps.joinToString(",")
}
