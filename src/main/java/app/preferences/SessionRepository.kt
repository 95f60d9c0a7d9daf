package app.preferences

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class SessionRepository(private val context: Context) {
    /**
     * Emits null until deviceId() has stored a value.
     */
    val deviceIdFlow: Flow<String?> = context.dataStore.data.map { prefs -> prefs[Keys.deviceId] }

    suspend fun deviceId(): String = readString(Keys.deviceId) { generateDeviceId() }

    suspend fun deviceMac(): String = readString(Keys.deviceMac) { generateDeviceMac() }

    suspend fun deviceKey(): String = readString(Keys.deviceKey) { generateDeviceKey() }

    // Returns the stored value, or generates, stores and returns a new one when it is missing or blank.
    private suspend fun readString(
        key: Preferences.Key<String>,
        rand: () -> String,
    ): String {
        val existing = context.dataStore.data.first()[key]
        // A blank stored value counts as missing and is replaced.
        if (!existing.isNullOrBlank()) return existing
        var fresh = ""
        // The generator runs inside the edit transaction, and the value it wrote is the one
        // returned.
        context.dataStore.edit {
            fresh = rand()
            it[key] = fresh
        }
        return fresh
    }
}
