package com.veltevan.core.datastore

import kotlinx.serialization.Serializable

/** One playlist source as the sources store keeps it (JSON list under sources_json). */
@Serializable
data class PlaylistSourceRecord(
    val sourceKey: String,
    val name: String,
    val type: String,
    val serverUrl: String? = null,
    val username: String? = null,
    val password: String? = null,
    val m3uUrl: String? = null,
    val expiresAt: String? = null,
    val lastSyncAt: Long? = null,
)
