package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * One shared instance per process; changing the name loses previously stored sources.
 */
val Context.sourcesDataStore: DataStore<Preferences> by preferencesDataStore(name = "iptv_sources")

/** The sources store as callers reach it, and the key of the active source. */
object SourcesDataStore {
    val KEY_ACTIVE_SOURCE_ID: Preferences.Key<String> = PreferenceKeys.activeSourceKeyKey

    @JvmStatic
    fun dataStore(context: Context): DataStore<Preferences> = context.sourcesDataStore
}
