/*
 * Builds a libVLC engine with a 1500 ms network cache for channels and 3000 ms otherwise, then a
 * media player on that engine. It also keeps a state flow of PlaybackUiState that starts with the
 * VLC backend. The event listener is installed at construction and folds each player event into a
 * copy of the current state, so collectors of uiStateFlow get every change as a new value.
 */
package app.playback

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer

/**
 * The libVLC backend: the engine and its player, with the player's events turned into the same
 * PlaybackUiState the ExoPlayer controller gives. Channels get a shorter network cache.
 */
class VlcPlayerHolder(context: Context, isChannel: Boolean) {
    val libVlc = LibVLC(context, listOf("--network-caching=" + if (isChannel) 1500 else 3000))
    val mediaPlayer = MediaPlayer(libVlc)
    private val state = MutableStateFlow(PlaybackUiState(backend = PlayerBackend.VLC))
    val uiStateFlow: StateFlow<PlaybackUiState> = state.asStateFlow()

    init {
        mediaPlayer.setEventListener { event ->
            val current = state.value
            // Each event replaces the whole state with a copy of the last value, and unlisted
            // events leave it unchanged. An error sets isFatal, and only a later Playing event
            // clears it.
            state.value = when (event.type) {
                MediaPlayer.Event.Opening -> current.copy(isBuffering = true, isEnded = false, error = null)
                // Buffering is reported as a percentage, so the state stays buffering below 100;
                // 99.5 still gives isBuffering true.
                MediaPlayer.Event.Buffering -> current.copy(isBuffering = event.buffering < 100f)
                MediaPlayer.Event.Playing -> current.copy(isPlaying = true, isBuffering = false, isFatal = false)
                MediaPlayer.Event.Paused, MediaPlayer.Event.Stopped -> current.copy(isPlaying = false)
                MediaPlayer.Event.EndReached -> current.copy(isPlaying = false, isEnded = true)
                MediaPlayer.Event.EncounteredError -> current.copy(isPlaying = false, isBuffering = false, isFatal = true, error = "VLC")
                MediaPlayer.Event.TimeChanged -> current.copy(positionMs = event.timeChanged)
                MediaPlayer.Event.LengthChanged -> current.copy(durationMs = event.lengthChanged)
                else -> current
            }
        }
    }
}
