@file:JvmName("StoreFlows")

package app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/*
 * The reads and writes of the JSON stores (AdsJsonStore, ConfigJsonStore, ProfileListStore,
 * SourceSettingsStore).
 */

private val configSerializer = MapSerializer(String.serializer(), String.serializer())

/** The stores' Json: keys a record doesn't know are skipped. */
fun storeJson(): Json = Json { ignoreUnknownKeys = true }

/** The list stored as JSON under [key]; an absent key or unreadable JSON gives an empty list. */
fun <T> jsonListFlow(
    data: Flow<Preferences>,
    key: Preferences.Key<String>,
    json: Json,
    serializer: KSerializer<T>,
): Flow<List<T>> = data.map { prefs ->
    prefs[key]?.let { raw -> runCatching { json.decodeFromString(ListSerializer(serializer), raw) }.getOrNull() }
        ?: emptyList()
}

/** Stores [list] as JSON under [key], replacing the list stored before. */
fun <T> writeJsonList(
    prefs: MutablePreferences,
    key: Preferences.Key<String>,
    json: Json,
    serializer: KSerializer<T>,
    list: List<T>,
) {
    prefs[key] = json.encodeToString(ListSerializer(serializer), list)
}

/** The edit that stores [list] as JSON under [key]. */
fun <T> jsonListEdit(
    key: Preferences.Key<String>,
    json: Json,
    serializer: KSerializer<T>,
    list: List<T>,
): suspend (MutablePreferences) -> Unit = { prefs -> writeJsonList(prefs, key, json, serializer, list) }

/** The string map stored as JSON under [key]; an absent key or unreadable JSON gives an empty map. */
fun configMapFlow(data: Flow<Preferences>, key: Preferences.Key<String>, json: Json): Flow<Map<String, String>> =
    data.map { prefs ->
        prefs[key]?.let { raw -> runCatching { json.decodeFromString(configSerializer, raw) }.getOrNull() }
            ?: emptyMap()
    }

/** The edit that stores [map] as JSON under [key]. */
fun configEdit(key: Preferences.Key<String>, json: Json, map: Map<String, String>): suspend (MutablePreferences) -> Unit =
    { prefs -> prefs[key] = json.encodeToString(configSerializer, map) }
