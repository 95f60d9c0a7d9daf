/*
 * Serializable changelog record; every field has a default, and releasedAt stays null when
 * omitted.
 */
package com.veltevan.core.network.admin

import kotlinx.serialization.Serializable

@Serializable
public data class ChangelogEntry(
    val id: Int = 0,
    val version: String = "",
    val title: String = "",
    val body: String = "",
    val releasedAt: String? = null,
)
