/*
 * Connection phases that a VPN tunnel's state reports.
 */
package app.vpn

enum class ConnectionState { DISCONNECTED, CONNECTING, CONNECTED }
