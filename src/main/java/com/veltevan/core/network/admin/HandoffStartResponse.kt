/*
 * Reply to starting a handoff; any field missing from decoded input takes its default of empty,
 * zero or null.
 */
package com.veltevan.core.network.admin

import kotlinx.serialization.Serializable

@Serializable
data class HandoffStartResponse(
    val token: String = "",
    val url: String = "",
    val expiresAt: String? = null,
    val ttlSeconds: Int = 0,
)
