/*
 * Defines a serializable record of account and device details, each held as an optional string or
 * integer.
 */
package com.veltevan.core.network.admin

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input lacking any key still decodes, leaving that property
 * null.
 */
@Serializable
data class AccountResponse(
    val deviceId: String? = null,
    val platform: String? = null,
    val name: String? = null,
    val linkedAt: String? = null,
    val username: String? = null,
    val portal: String? = null,
    val serverType: String? = null,
    val status: String? = null,
    val expiresAt: String? = null,
    val maxConnections: Int? = null,
    val activeDevices: Int? = null,
)
