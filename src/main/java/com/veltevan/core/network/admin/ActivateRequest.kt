/*
 * Serializable request carrying an activation code and device details; mac and key may be omitted.
 */
package com.veltevan.core.network.admin

import kotlinx.serialization.Serializable

@Serializable
data class ActivateRequest(
    val code: String,
    val deviceId: String,
    val platform: String,
    val name: String,
    val mac: String? = null,
    val key: String? = null,
)
