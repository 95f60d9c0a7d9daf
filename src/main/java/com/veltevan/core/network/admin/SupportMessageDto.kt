/*
 * Serializable support chat message; fields missing from decoded input take the declared defaults.
 */
package com.veltevan.core.network.admin

import kotlinx.serialization.Serializable

@Serializable
data class SupportMessageDto(
    val id: Int = 0,
    val sender: String = "user",
    val body: String = "",
    val createdAt: String? = null,
) {
    companion object
}
