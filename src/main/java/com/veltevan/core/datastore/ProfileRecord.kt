package com.veltevan.core.datastore

import kotlinx.serialization.Serializable

/** One profile as the profiles store keeps it (JSON list under profiles_json). */
@Serializable
data class ProfileRecord(
    val id: String,
    val name: String,
    val isKid: Boolean = false,
    val pinHash: String? = null,
    val pinSalt: String? = null,
)
