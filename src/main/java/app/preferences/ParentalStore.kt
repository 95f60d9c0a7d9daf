package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** Store holding the parental control settings. */
val Context.parentalDataStore: DataStore<Preferences> by
    preferencesDataStore(name = "iptv_parental")

/** The parental store as callers reach it. */
object ParentalStore {
    @JvmStatic
    fun from(context: Context): DataStore<Preferences> = context.parentalDataStore
}
