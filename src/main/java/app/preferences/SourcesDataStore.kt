package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * One shared instance per process; changing the name loses previously stored sources.
 */
val Context.sourcesDataStore: DataStore<Preferences> by preferencesDataStore(name = "iptv_sources")
