/*
 * Kotlinx-serializable credential payload whose fields all default to null, so absent keys still
 * decode.
 */
package com.veltevan.core.network.admin

import kotlinx.serialization.Serializable

@Serializable
data class CredentialsResponse(
    val username: String? = null,
    val password: String? = null,
    val serverUrl: String? = null,
    val serverType: String? = null,
    val expiresAt: String? = null,
)
