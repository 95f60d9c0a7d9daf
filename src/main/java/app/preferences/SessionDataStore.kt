/*
 * Declares the iptv_session Preferences DataStore as the Context extension named dataStore, with a
 * static getInstance for Java callers.
 */
package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "iptv_session")

/** The session store as callers reach it. */
object SessionDataStore {
    @JvmStatic
    fun getInstance(context: Context): DataStore<Preferences> = context.dataStore
}
