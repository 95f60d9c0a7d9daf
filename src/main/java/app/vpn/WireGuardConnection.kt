package app.vpn

import android.content.Context
import app.xtream.model.VpnProfile
import com.wireguard.android.backend.Backend
import com.wireguard.android.backend.GoBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Runs WireGuard profiles for the router: ImportAndConnectCoroutine brings a profile's tunnel up
 * and DisconnectCoroutine takes it down, one after the other on a single worker.
 */
class WireGuardConnection(private val context: Context) : TunnelController {

    @JvmField
    val backend: Lazy<Backend> = lazy { GoBackend(context) }

    @JvmField
    var currentTunnel: WireGuardTunnel? = null

    @JvmField
    val stateFlow = MutableStateFlow(VpnConnectionState())
    override val state: StateFlow<VpnConnectionState> = stateFlow.asStateFlow()

    @Suppress("OPT_IN_USAGE")
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

    override fun connect(profile: VpnProfile) {
        stateFlow.value = VpnConnectionState(ConnectionState.CONNECTING, profile.name)
        scope.launch(block = ImportAndConnectCoroutine(this, profile, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun disconnect() {
        scope.launch(block = DisconnectCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun setName(locationName: String) {
        updateError(locationName, ErrorType.UNAVAILABLE, null)
    }

    fun updateError(locationName: String?, error: ErrorType, message: String?) {
        stateFlow.value = VpnConnectionState(ConnectionState.DISCONNECTED, locationName, null, message, error)
    }
}

/** The tunnel handed to WireGuard's backend under a profile's interface name. */
class WireGuardTunnel(private val manager: WireGuardConnection, private val tunnelName: String) : com.wireguard.android.backend.Tunnel {
    override fun getName(): String = tunnelName

    /** The manager's state flow follows the backend's answers to its own calls. */
    override fun onStateChange(newState: com.wireguard.android.backend.Tunnel.State) {}
}
