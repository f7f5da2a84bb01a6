/*
 * The three states of the VPN connection, from down to up.
 */
package com.vpn.logic.core.bean

enum class VPNStatus {
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
