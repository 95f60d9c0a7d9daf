/*
 * Serializable heartbeat body with a single required device id.
 */
package com.veltevan.core.network.admin

import kotlinx.serialization.Serializable

@Serializable
data class HeartbeatRequest(val deviceId: String)
