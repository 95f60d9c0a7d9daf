/*
 * Looks up a profile by matching its id against the given name, falling back to the first profile,
 * and resolves an id string from records.
 */
package app.profile

import app.xtream.model.Profile
import com.veltevan.core.datastore.ProfileRecord

// Functions to find profiles

suspend fun findProfile(profiles: List<Profile>, profileName: String?): Profile? {
    return profiles.find { it.id == profileName } ?: profiles.firstOrNull()
}

suspend fun resolveProfileId(profileName: String?, records: List<ProfileRecord>): String {
    // A null name takes the first record's id; with no records either, the result is "default".
    return profileName ?: records.firstOrNull()?.id ?: "default"
}

suspend fun profileHasPin(profiles: List<Profile>, profileName: String?): Boolean {
    val profile = profiles.find { it.id == profileName } ?: profiles.firstOrNull()
    return profile != null && profile.hasPin
}
