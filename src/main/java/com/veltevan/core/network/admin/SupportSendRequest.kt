/*
 * Serializable send request: device id and message body are required, and name is optional.
 */
package com.veltevan.core.network.admin

import kotlinx.serialization.Serializable

@Serializable
data class SupportSendRequest(
    val deviceId: String,
    val body: String,
    val name: String? = null,
) {
    companion object
}
