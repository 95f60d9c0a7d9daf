/*
 * Maps the playback DataStore to a stream of PlaybackPrefs, rebuilt on every change to the stored
 * preferences. Booleans and the external player package take literal defaults when absent. Enum
 * settings are stored by name and resolved back, falling back to a default when the name is
 * missing or unrecognised.
 */
package app.preferences

import android.content.Context
import kotlin.enums.EnumEntries
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PlaybackRepository(val context: Context) {

    /**
     * When keys are absent, autoplay, picture-in-picture and hardware acceleration are on,
     * background audio and HDR are off, and the package is an empty string.
     */
    val prefs: Flow<PlaybackPrefs> = context.playbackDataStore.data.map { prefs ->
        PlaybackPrefs(
            autoplayNext = prefs[PreferenceKeys.autoplayNextKey] ?: true,
            backgroundAudio = prefs[PreferenceKeys.backgroundAudioKey] ?: false,
            pip = prefs[PreferenceKeys.pipKey] ?: true,
            streamQuality = findEnum(prefs[PreferenceKeys.streamQualityKey], StreamQuality.AUTO, StreamQuality.entries),
            preferHdr = prefs[PreferenceKeys.preferHdrKey] ?: false,
            hwAccel = prefs[PreferenceKeys.hwAccelKey] ?: true,
            audioLanguage = findEnum(prefs[PreferenceKeys.audioLangKey], AudioLanguage.AUTO, AudioLanguage.entries),
            subtitleLanguage = findEnum(prefs[PreferenceKeys.subtitleLangKey], SubtitleLanguage.OFF, SubtitleLanguage.entries),
            playerChoice = findEnum(prefs[PreferenceKeys.playerChoiceKey], PlayerChoice.ASK, PlayerChoice.entries),
            externalPackage = prefs[PreferenceKeys.externalPlayerPkgKey] ?: "",
        )
    }

    /**
     * Returns the entry whose name equals the stored one exactly, or the fallback.
     */
    private fun <E : Enum<E>> findEnum(
        name: String?,
        fallback: E,
        values: EnumEntries<E>
    ): E = values.firstOrNull { it.name == name } ?: fallback
}
