package app.preferences

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.json.JSONObject

/**
 * Reads and writes synced settings in the EPG data store.
 */
class SettingsSyncer(
    val context: Context,
) {
    /** EPG data read from the persisted store. */
    val epgCache: Flow<Map<Preferences.Key<*>, Any>> =
        context.epgDataStore.data.map { prefs -> prefs.asMap() }

    /** Stored values as string pairs, the shape [pushSettings] accepts. */
    val syncedSettings: Flow<Map<String, String>> =
        context.epgDataStore.data.map { prefs ->
            prefs.asMap().entries.associate { (key, value) -> key.name to value.toString() }
        }

    /** Writes the given settings, serialized as JSON, into the EPG data store. */
    public suspend fun pushSettings(pairs: Map<String, String>, token: EpgMatchSummary) {
        // All pairs go into one JSON object, so an empty map stores "{}" and every value is kept
        // as a string.
        val json = org.json.JSONObject().also { obj -> pairs.forEach { (k, v) -> obj.put(k, v as Any) } }.toString()
        // The key is token.toString(), so pushing again with an equal token replaces the earlier
        // JSON.
        context.epgDataStore.edit { prefs -> prefs[stringPreferencesKey(token.toString())] = json }
    }
}
