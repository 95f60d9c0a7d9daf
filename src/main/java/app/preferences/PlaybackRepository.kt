package app.preferences

import android.content.Context
import kotlin.enums.EnumEntries
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PlaybackRepository(private val context: Context) {

    /**
     * A missing key or a name absent from the entries falls back to the default, so stored names
     * of removed constants never fail the read.
     */
    val data: Flow<PlaybackPrefs> = context.playbackDataStore.data.map { prefs ->
        PlaybackPrefs(
            ratio = findEnum(prefs[Keys.ratio], AspectRatio.FIT, AspectRatio.entries),
            audio = findEnum(prefs[Keys.audio], AudioMode.STEREO, AudioMode.entries),
            quality = findEnum(prefs[Keys.quality], Quality.AUTO, Quality.entries),
            bufferLength = findEnum(prefs[Keys.buffer], BufferLength.NORMAL, BufferLength.entries),
            playbackSpeed = findEnum(prefs[Keys.speed], PlaybackSpeed.X10, PlaybackSpeed.entries),
            screenOrientation = findEnum(prefs[Keys.orientation], ScreenOrientation.VIDEO, ScreenOrientation.entries),
            autoZapping = prefs[Keys.autoZap] ?: true,
            zapDuration = (prefs[Keys.zapDuration] ?: 3).coerceAtLeast(1)
        )
    }

    /**
     * Exact, case-sensitive name match; a null name always returns fallback.
     */
    private fun <E : Enum<E>> findEnum(
        name: String?,
        fallback: E,
        values: EnumEntries<E>
    ): E = values.firstOrNull { it.name == name } ?: fallback
}
