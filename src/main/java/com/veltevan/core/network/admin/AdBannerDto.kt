/*
 * Serializable ad banner record whose fields all have defaults, so a payload missing any of them
 * still decodes.
 */
package com.veltevan.core.network.admin

import kotlinx.serialization.Serializable

@Serializable
data class AdBannerDto(
    val id: Int = 0,
    val title: String = "",
    val placement: String = "",
    val clickType: String = "none",
    val clickUrl: String? = null,
    val imageLandscape: String? = null,
    val imagePortrait: String? = null,
    val sortOrder: Int = 0,
)
