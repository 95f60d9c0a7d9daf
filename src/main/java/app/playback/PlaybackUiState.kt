/*
 * An immutable snapshot of playback state for the UI, replaced through copy on every change. By
 * default it starts buffering, with no error, position or tracks.
 */
package app.playback

data class PlaybackUiState(
    val backend: PlayerBackend = PlayerBackend.EXOPLAYER,
    val isPlaying: Boolean = false,
    val isBuffering: Boolean = true,
    val positionMs: Long = 0L,
    val durationMs: Long = 0L,
    val isEnded: Boolean = false,
    val error: String? = null,
    val isRecovering: Boolean = false,
    val isOffline: Boolean = false,
    val isFatal: Boolean = false,
    val audioTracks: List<PlaybackTrack> = emptyList(),
    val subtitleTracks: List<PlaybackTrack> = emptyList(),
    val videoTracks: List<PlaybackTrack> = emptyList(),
    val subtitleCues: List<PlaybackTrack> = emptyList()
)
