/*
 * Starts and stops a VPN tunnel and publishes its connection state.
 */
package app.vpn

import app.xtream.model.VpnProfile
import kotlinx.coroutines.flow.StateFlow

interface TunnelController {
    fun connect(profile2: VpnProfile)

    fun disconnect()

    val state: StateFlow<VpnConnectionState>

    /**
     * Records the named location as disconnected and unavailable.
     */
    fun setName(str: String)
}
