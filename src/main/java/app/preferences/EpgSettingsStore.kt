package app.preferences

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.json.JSONObject

/**
 * Reads and writes synced settings in the EPG data store.
 */
class EpgSettingsStore(
    val context: Context,
) {
    /** EPG data read from the persisted store: the custom XMLTV URL and the last match summary. */
    val epgPrefs: Flow<EpgPrefs> =
        context.epgDataStore.data.map { prefs ->
            // Absent counts and sync time read as 0; an absent URL as "".
            EpgPrefs(
                prefs[PreferenceKeys.customXmltvUrlKey] ?: "",
                EpgMatchSummary(
                    prefs[PreferenceKeys.sumLastSyncKey] ?: 0L,
                    prefs[PreferenceKeys.sumTotalKey] ?: 0,
                    prefs[PreferenceKeys.sumIdKey] ?: 0,
                    prefs[PreferenceKeys.sumNameKey] ?: 0,
                    prefs[PreferenceKeys.sumUnmatchedKey] ?: 0,
                ),
            )
        }

    /** The stored channel aliases, the pairs [saveChannelAliases] wrote. */
    val channelAliases: Flow<Map<String, String>> =
        context.epgDataStore.data.map { prefs ->
            val raw = prefs[PreferenceKeys.nameAliasesKey]
            // A missing or unreadable JSON reads as no aliases.
            if (raw.isNullOrBlank()) emptyMap() else runCatching {
                val obj = JSONObject(raw)
                obj.keys().asSequence().associateWith { obj.getString(it) }
            }.getOrDefault(emptyMap())
        }

    /** Writes the channel aliases, serialized as JSON, and the match summary into the EPG data store. */
    public suspend fun saveChannelAliases(pairs: Map<String, String>, summary: EpgMatchSummary) {
        // All pairs go into one JSON object, so an empty map stores "{}" and every value is kept
        // as a string.
        val json = org.json.JSONObject().also { obj -> pairs.forEach { (k, v) -> obj.put(k, v as Any) } }.toString()
        // The JSON and the summary's counts replace the earlier ones in one edit.
        context.epgDataStore.edit { prefs ->
            prefs[PreferenceKeys.nameAliasesKey] = json
            prefs[PreferenceKeys.sumTotalKey] = summary.totalChannels
            prefs[PreferenceKeys.sumIdKey] = summary.idMatches
            prefs[PreferenceKeys.sumNameKey] = summary.nameMatches
            prefs[PreferenceKeys.sumUnmatchedKey] = summary.unmatched
            prefs[PreferenceKeys.sumLastSyncKey] = summary.lastSyncMs
        }
    }
}
