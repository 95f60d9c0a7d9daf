package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Top-level delegate keeps one DataStore per process; a second instance on the same name fails.
 */
private val Context.adsDataStore: DataStore<Preferences> by preferencesDataStore(name = "iptv_ads")
