/*
 * Gives the repositories short names for preference keys. Each property returns the same key
 * object held in PreferenceKeys, so reading or writing through either name touches the same stored
 * entry.
 */
package app.preferences

import androidx.datastore.preferences.core.Preferences

/** The short names the repositories read [PreferenceKeys] by. */
object Keys {
    /**
     * Every key here is typed String, so settings such as grid columns or font scale are stored as
     * text.
     */
    val language: Preferences.Key<String> = PreferenceKeys.languageKey
    val accent: Preferences.Key<String> = PreferenceKeys.accentKey
    val mode: Preferences.Key<String> = PreferenceKeys.modeKey
    val background: Preferences.Key<String> = PreferenceKeys.backgroundKey
    val fontScale: Preferences.Key<String> = PreferenceKeys.fontScaleKey
    val displaySize: Preferences.Key<String> = PreferenceKeys.displaySizeKey
    val gridColumns: Preferences.Key<String> = PreferenceKeys.gridColumnsKey
    val cardSpacing: Preferences.Key<String> = PreferenceKeys.cardSpacingKey
    val seriesLayout: Preferences.Key<String> = PreferenceKeys.seriesLayoutKey
    val browseLayout: Preferences.Key<String> = PreferenceKeys.browseLayoutKey
    val deviceId: Preferences.Key<String> = PreferenceKeys.deviceIdKey
    val deviceMac: Preferences.Key<String> = PreferenceKeys.deviceMacKey
    val deviceKey: Preferences.Key<String> = PreferenceKeys.deviceKeyKey
}
