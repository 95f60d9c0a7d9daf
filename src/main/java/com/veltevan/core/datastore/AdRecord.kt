package com.veltevan.core.datastore

import kotlinx.serialization.Serializable

/** One ad banner as the ads store keeps it (JSON list under ads_json). */
@Serializable
data class AdRecord(
    val id: Int,
    val title: String,
    val placement: String,
    val clickType: String,
    val clickUrl: String? = null,
    val imageLandscape: String? = null,
    val imagePortrait: String? = null,
    val sortOrder: Int = 0,
)
