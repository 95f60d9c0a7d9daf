package app.preferences

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The parental settings over the parental store. */
class ParentalControls(val context: Context) {

    /** Absent keys read as: no PIN, adult content hidden, no PIN to watch, adult channels shown. */
    val prefs: Flow<ParentalPrefs> = context.parentalDataStore.data.map { prefs ->
        ParentalPrefs(
            pinHash = prefs[PreferenceKeys.pinHashKey],
            pinSalt = prefs[PreferenceKeys.pinSaltKey],
            hideAdult = prefs[PreferenceKeys.hideAdultKey] ?: true,
            requirePinToWatch = prefs[PreferenceKeys.requirePinWatchKey] ?: false,
            blockAdultChannels = prefs[PreferenceKeys.blockAdultChannelsKey] ?: false,
        )
    }
}
