package com.veltevan.core.network.admin

import kotlinx.serialization.Serializable

/** Request body for registering a device. */
@Serializable
data class RegisterDeviceRequest(
    val deviceId: String,
    val mac: String,
    val key: String,
    val platform: String,
    val name: String,
    val appVersion: String? = null,
)
