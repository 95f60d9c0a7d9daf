/*
 * Describes one VPN location by its id, place names, country code and VpnProtocol.
 */
package app.xtream.model

data class VpnLocation(
    val id: Int,
    val name: String,
    val country: String,
    val countryCode: String,
    val city: String,
    val protocol: VpnProtocol,
)
