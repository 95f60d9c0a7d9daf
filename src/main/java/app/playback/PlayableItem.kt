package app.playback

import app.xtream.model.SubtitleTrack

/**
 * The playable item: what the player shows (title, poster), where it resumes and how progress is
 * saved (mediaId "movie_…"/"ep_…", seriesId). It is also the source config PlaybackController
 * loads (url, isLive, subtitles, startPositionMs). [last] is the series-queue index an episode
 * was picked at (-1 for anything else).
 */
data class PlayableItem(
    val url: String,
    val title: String = "",
    val posterUrl: String? = null,
    val startPositionMs: Long = 0L,
    val isLive: Boolean = false,
    val isChannel: Boolean = false,
    val mediaId: String? = null,
    val seriesId: Int = 0,
    val subtitles: List<SubtitleTrack> = emptyList(),
    val last: Int = -1,
) {
    /** The same item, to start at [positionMs]. */
    fun atPosition(positionMs: Long) = copy(startPositionMs = positionMs)
}

/** The controller loads the same item the player shows. */
typealias SourceConfig = PlayableItem

/** Listener holder handed to each playback session; the controller keeps none of it. */
class SessionCallbacks
