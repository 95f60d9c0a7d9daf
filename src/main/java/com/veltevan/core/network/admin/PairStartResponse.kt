package com.veltevan.core.network.admin

import kotlinx.serialization.Serializable

/** Response to a pairing start request. */
@Serializable
data class PairStartResponse(
    val code: String = "",
    val expiresAt: String? = null,
    val ttlSeconds: Int = 0,
)
