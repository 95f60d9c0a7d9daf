/*
 * Pairing approval reply; absent fields decode as ok false and null TV name and id.
 */
package com.veltevan.core.network.admin

import kotlinx.serialization.Serializable

@Serializable
data class PairApproveResponse(
    val ok: Boolean = false,
    val tvName: String? = null,
    val tvDeviceId: String? = null,
)
