package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The store name picks the file; renaming it leaves saved settings unread.
 */
val Context.vpnDataStore: DataStore<Preferences> by
    preferencesDataStore(name = "iptv_vpn")

/** The VPN store as callers reach it, and the key of the stored locations. */
object VpnStore {
    val LOCATIONS_JSON: Preferences.Key<String> = PreferenceKeys.locationsJsonKey

    @JvmStatic
    fun from(context: Context): DataStore<Preferences> = context.vpnDataStore
}
