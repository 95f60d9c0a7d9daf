/*
 * Declares the iptv_appearance Preferences DataStore that AppearanceRepository reads the
 * appearance settings from.
 */
package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.appearanceDataStore: DataStore<Preferences> by preferencesDataStore(name = "iptv_appearance")
