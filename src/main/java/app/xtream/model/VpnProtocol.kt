/*
 * The tunnel technology that a VPN location uses.
 */
package app.xtream.model

enum class VpnProtocol { OPENVPN, WIREGUARD }
