// Stand-in for the VPN tunnel, which can't be run here: the tunnel is never connected.
package sdk.vpn.logic.common.manager.vpn

import com.vpn.logic.core.bean.VPNStatus

class VpnManager private constructor() {

    fun vpnState(): VpnState {
        return VpnState(VPNStatus.DISCONNECTED)
    }

    class VpnState(private val status: VPNStatus) {

        fun status(): VPNStatus {
            return status
        }
    }

    companion object {
        private val instance = VpnManager()

        fun get(): VpnManager {
            return instance
        }
    }
}
