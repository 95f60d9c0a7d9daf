/*
 * Serializable thread of support messages; absent fields decode to a null id, "open" status and an
 * empty list.
 */
package com.veltevan.core.network.admin

import kotlinx.serialization.Serializable

@Serializable
data class SupportThreadDto(
    val threadId: Int? = null,
    val status: String = "open",
    val messages: List<SupportMessageDto> = emptyList(),
) {
    companion object
}
