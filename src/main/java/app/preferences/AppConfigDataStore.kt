package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * File-private, so only this file reads or writes it; the name must stay stable.
 */
private val Context.appConfigDataStore: DataStore<Preferences> by preferencesDataStore(name = "iptv_app_config")
