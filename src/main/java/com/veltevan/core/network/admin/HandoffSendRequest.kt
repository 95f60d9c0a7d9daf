/*
 * Serializable request: body must be present, name defaults to null.
 */
package com.veltevan.core.network.admin

import kotlinx.serialization.Serializable

@Serializable
data class HandoffSendRequest(
    val body: String,
    val name: String? = null,
)
