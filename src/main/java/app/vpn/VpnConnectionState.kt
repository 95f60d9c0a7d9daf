/*
 * Holds one immutable snapshot of a tunnel; the defaults describe an idle disconnected tunnel.
 */
package app.vpn

data class VpnConnectionState(
    val status: ConnectionState = ConnectionState.DISCONNECTED,
    val locationName: String? = null,
    val publicIp: String? = null,
    val message: String? = null,
    val error: ErrorType? = null
)
