/*
 * Provides the app's one Preferences DataStore named iptv_ads, reachable from Kotlin as a Context
 * extension and from Java through a static call.
 */
package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.adsDataStore: DataStore<Preferences> by preferencesDataStore(name = "iptv_ads")

/** The ads store as Java reaches it. */
object AdsDataStore {
    @JvmStatic
    fun dataStore(context: Context): DataStore<Preferences> = context.adsDataStore
}
