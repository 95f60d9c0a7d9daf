/*
 * Serializable request whose three string fields are all required and non-null.
 */
package com.veltevan.core.network.admin

import kotlinx.serialization.Serializable

@Serializable
data class HandoffStartRequest(
    val deviceId: String,
    val name: String,
    val platform: String,
)
