package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** Backed by files/datastore/iptv_epg.preferences_pb. */
val Context.epgDataStore: DataStore<Preferences> by
    preferencesDataStore(name = "iptv_epg")
