/*
 * Serializable notification record; every field has a default, so decoding succeeds when keys are
 * absent.
 */
package com.veltevan.core.network.admin

import kotlinx.serialization.Serializable

@Serializable
public data class AppNotificationDto(
    val id: Int = 0,
    val title: String = "",
    val body: String = "",
    val target: String = "all",
    val sentAt: String? = null,
)
