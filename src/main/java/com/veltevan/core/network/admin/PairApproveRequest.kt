/*
 * Pairing approval body; code and device id have no defaults, so both are required.
 */
package com.veltevan.core.network.admin

import kotlinx.serialization.Serializable

@Serializable
data class PairApproveRequest(val code: String, val deviceId: String)
