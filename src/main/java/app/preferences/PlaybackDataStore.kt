/*
 * Declares the iptv_playback Preferences DataStore as a Context extension and exposes it to Java
 * as the static call PlaybackDataStore.from.
 */
package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.playbackDataStore: DataStore<Preferences> by preferencesDataStore(name = "iptv_playback")

/** The playback store as callers reach it. */
object PlaybackDataStore {
    @JvmStatic
    fun from(context: Context): DataStore<Preferences> = context.playbackDataStore
}
