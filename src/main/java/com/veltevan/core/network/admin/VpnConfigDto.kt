/*
 * Kotlinx-serializable model of one VPN configuration; every field has a default, so fields
 * missing from the input decode to zero, empty, null or false.
 */
package com.veltevan.core.network.admin

import kotlinx.serialization.Serializable

@Serializable
data class VpnConfigDto(
    val id: Int = 0,
    val name: String = "",
    val config: String = "",
    val protocol: String? = null,
    val authUsername: String? = null,
    val authPassword: String? = null,
    val dedicatedIp: String? = null,
    val needsAuth: Boolean = false
)
