package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Read by ConfigJsonStore; the name must stay stable.
 */
val Context.appConfigDataStore: DataStore<Preferences> by preferencesDataStore(name = "iptv_app_config")

/** The remote-config store as Java reaches it. */
object AppConfigDataStore {
    @JvmStatic
    fun dataStore(context: Context): DataStore<Preferences> = context.appConfigDataStore
}
