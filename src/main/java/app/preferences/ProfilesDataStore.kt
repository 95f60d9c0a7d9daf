/*
 * Declares the iptv_profiles Preferences DataStore on Context, with two accessors that return the
 * same instance.
 */
package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.profilesDataStore: DataStore<Preferences> by preferencesDataStore(name = "iptv_profiles")

/** The profiles store as callers reach it. */
object ProfilesDataStore {
    @JvmStatic
    fun dataStore(context: Context): DataStore<Preferences> = context.profilesDataStore

    // Returns the same store as dataStore; without @JvmStatic, Java reaches it through
    // ProfilesDataStore.INSTANCE.
    fun dataStoreOf(context: Context): DataStore<Preferences> = context.profilesDataStore
}
