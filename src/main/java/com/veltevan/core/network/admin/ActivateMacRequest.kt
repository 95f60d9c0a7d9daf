/*
 * Serializable request body in which only key is optional and defaults to null, while every other
 * field must be given.
 */
package com.veltevan.core.network.admin

import kotlinx.serialization.Serializable

@Serializable
data class ActivateMacRequest(
    val mac: String,
    val deviceId: String,
    val key: String? = null,
    val platform: String,
    val name: String,
)
