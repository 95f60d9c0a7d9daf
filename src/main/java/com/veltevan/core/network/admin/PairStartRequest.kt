package com.veltevan.core.network.admin

import kotlinx.serialization.Serializable

/** Request body for starting device pairing. */
@Serializable
data class PairStartRequest(
    val deviceId: String,
    val name: String,
    val platform: String,
)
