/*
 * Sends each profile to the WireGuard or OpenVPN controller according to its protocol, and
 * republishes the active controller's state as its own. Switching controllers disconnects the old
 * one and restarts a coroutine that copies the new one's states. Staying on the same controller
 * keeps the existing copy running.
 */
package app.vpn

import app.xtream.model.VpnProfile
import app.xtream.model.VpnProtocol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class VpnRouter(
    private val wireGuard: WireGuardConnection,
    private val openVpn: OpenVpnConnection
) : TunnelController {
    /**
     * SupervisorJob keeps one failed collector from cancelling the scope for collectors launched
     * later.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    internal val stateFlow = MutableStateFlow(VpnConnectionState())
    override val state: StateFlow<VpnConnectionState> = stateFlow.asStateFlow()
    private var activeConnection: TunnelController? = null
    private var connectJob: Job? = null

    override fun connect(profile: VpnProfile) {
        val next = when (profile.protocol) {
            VpnProtocol.WIREGUARD -> wireGuard
            VpnProtocol.OPENVPN -> openVpn
        }
        // This is a reference comparison. A second profile of the same protocol reuses the running
        // mirror and skips the disconnect.
        if (next !== activeConnection) {
            activeConnection?.disconnect()
            activeConnection = next
            connectJob?.cancel()
            // Mirror the active tunnel's state into this router's state
            connectJob = scope.launch {
                // Collecting a StateFlow delivers its current value first, so the router takes the
                // new controller's state at once.
                next.state.collect { stateFlow.value = it }
            }
        }
        next.connect(profile)
    }

    override fun setName(locationName: String) {
        // Cancelling the mirror stops late states from the old tunnel replacing this UNAVAILABLE
        // state. The tunnel is disconnected too, as the state shows.
        connectJob?.cancel()
        activeConnection?.disconnect()
        activeConnection = null
        stateFlow.value = VpnConnectionState(
            status = ConnectionState.DISCONNECTED,
            locationName = locationName,
            error = ErrorType.UNAVAILABLE
        )
    }

    override fun disconnect() {
        // With an active controller, the reset reaches this state through the mirror. Only when
        // none is active, for example after setName, is the default written directly.
        val current = activeConnection
        if (current != null) {
            current.disconnect()
            return
        }
        stateFlow.value = VpnConnectionState()
    }
}
