/*
 * Kotlinx-serializable model of one VPN location; fields missing from the input decode to zero, an
 * empty name or null through the declared defaults.
 */
package com.veltevan.core.network.admin

import kotlinx.serialization.Serializable

@Serializable
data class VpnLocationDto(
    val id: Int = 0,
    val name: String = "",
    val country: String? = null,
    val countryCode: String? = null,
    val city: String? = null,
    val protocol: String? = null
)
