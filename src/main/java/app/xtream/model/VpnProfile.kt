/*
 * One VPN profile and its config text; username and password are nullable, and needsAuth is a
 * separate flag stored alongside them.
 */
package app.xtream.model

data class VpnProfile(
    val id: Int,
    val name: String,
    val protocol: VpnProtocol,
    val config: String,
    val username: String?,
    val password: String?,
    val dedicatedIp: String?,
    val needsAuth: Boolean,
)
