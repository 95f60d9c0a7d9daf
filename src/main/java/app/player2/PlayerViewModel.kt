package app.player2

import android.content.Context
import android.net.Uri
import android.view.SurfaceView

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.playlist.WatchProgressRepository
import app.playlist.StreamRepository

import app.xtream.model.MediaType

import app.playback.PlayableItem
import app.playback.PlaybackController
import app.playback.PlaybackUiState
import app.playback.SessionCallbacks
import app.playback.VlcPlayerHolder

import app.outcome.Outcome
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException

import org.videolan.libvlc.Media

/**
 * ViewModel for the player.
 *
 * Watch progress is saved keyed by the media id.
 */
class PlayerViewModel(
    private val appContext: Context,
    val watchProgress: WatchProgressRepository,
    val details: StreamRepository,
) : ViewModel() {

    companion object {
        /** Matches movie URL pattern returning the VOD stream ID. */
        private val MOVIE_URL_PATTERN = Regex("/movie/[^/]+/[^/]+/(\\d+)\\.\\w+$")
        /** Matches series URL pattern returning the episode ID. */
        private val SERIES_URL_PATTERN = Regex("/series/[^/]+/[^/]+/([^/]+)\\.\\w+$")

        /** The key progress is saved and loaded under: the item's media id, else "movie_…"/"ep_…" from its URL. */
        fun progressKey(item: PlayableItem): String? {
            if (item.mediaId != null || item.isChannel) return item.mediaId
            MOVIE_URL_PATTERN.find(item.url)?.let { return "movie_" + it.groupValues[1] }
            SERIES_URL_PATTERN.find(item.url)?.let { return "ep_" + it.groupValues[1] }
            return null
        }

        /** Saves [item]'s progress under its media id ([key], a URL on some paths, only names the item). */
        suspend fun saveWatchProgress(vm: PlayerViewModel, key: String, item: PlayableItem) {
            vm.saveWatchProgress(progressKey(item) ?: return, item)
        }
    }

    // ---- VLC ----
    var vlcPlayer: VlcPlayerHolder? = null

    // ---- ExoPlayer ----
    var playbackController: PlaybackController? = null

    var mediaItem: PlayableItem? = null
    private val _uiState = MutableStateFlow(PlaybackUiState())
    val uiState: MutableStateFlow<PlaybackUiState> = _uiState
    /** SurfaceView handed to the ExoPlayer backend when a session starts. */
    var surfaceView: SurfaceView? = null
    private var loadJob: Job? = null
    var resumeJob: Job? = null

    /** Initialise VLC playback from [mediaItem]. */
    fun startPlayback() {
        release()
        val player = VlcPlayerHolder(appContext, isChannel = mediaItem?.isChannel == true)
        vlcPlayer = player
        collectSource(player.uiStateFlow)
        // Without an item the player is still created and mirrored, but nothing plays.
        val item = mediaItem ?: return
        val media = Media(player.libVlc, Uri.parse(item.url)).apply {
            setHWDecoderEnabled(true, false)
        }
        player.mediaPlayer.setMedia(media)
        // setMedia keeps its own reference to the media, so this drops only the local one.
        media.release()
        // A start position of 0 or less plays from the beginning.
        if (item.startPositionMs > 0) player.mediaPlayer.setTime(item.startPositionMs)
        player.mediaPlayer.play()
    }

    /** Mirror a backend's [flow] into our observable [_uiState]. */
    private fun collectSource(flow: StateFlow<PlaybackUiState>) {
        // Seed the current value before collecting, so observers see the new backend's state at
        // once. Cancelling the old collector stops a released backend from still writing here.
        _uiState.value = flow.value
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            flow.collect { state -> _uiState.value = state }
        }
    }

    // ---- Playback actions ----

    fun togglePlayPause() {
        val controller = playbackController
        if (controller != null) {
            val p = controller.player
            p.playWhenReady = !p.playWhenReady
        }
        val vlc = vlcPlayer
        if (vlc != null) {
            if (vlc.mediaPlayer.isPlaying) vlc.mediaPlayer.pause() else vlc.mediaPlayer.play()
        }
    }

    fun getCurrentPosition(): Long {
        val controller = playbackController
        if (controller != null) {
            val pos = controller.player.currentPosition
            // Negative positions count as unknown and fall through to 0. VLC is read only when no
            // controller exists.
            if (pos >= 0) return pos
        } else {
            val vlc = vlcPlayer
            if (vlc != null) {
                val pos = vlc.mediaPlayer.time
                if (pos >= 0) return pos
            }
        }
        return 0
    }

    fun release() {
        loadJob?.cancel()

        // ExoPlayer backend
        playbackController?.release()
        playbackController = null

        // VLC backend
        vlcPlayer?.let { player ->
            player.mediaPlayer.detachViews()
            player.mediaPlayer.release()
            player.libVlc.release()
        }
        vlcPlayer = null
    }

    fun seekBy(deltaMs: Long) {
        // Clamped at the start only, e.g. position 3000 with delta -10000 seeks to 0.
        val target = (getCurrentPosition() + deltaMs).coerceAtLeast(0)
        playbackController?.let { it.player.seekTo(it.player.currentMediaItemIndex, target) }
        vlcPlayer?.let { it.mediaPlayer.setTime(target) }
    }

    fun loadMediaItem(q: PlayableItem) {
        val isChannel = q.isChannel
        val url = q.url
        // A repeat of the current URL is ignored, so the running session is not restarted.
        if (mediaItem?.url == url) return
        mediaItem = q

        // For VOD/series, eagerly resolve the real stream title.
        // Try the explicit media id first, then parse the stream ID from the URL itself.
        val mediaId = q.mediaId ?: run {
            if (!isChannel) {
                // Try movie URL: /movie/.../.../{id}.{ext}
                MOVIE_URL_PATTERN.find(url)?.let {
                    it.groupValues.getOrNull(1)
                }?.let { id -> return@run "movie_$id" }

                // Try episode URL: /series/.../.../{id}.{ext}
                SERIES_URL_PATTERN.find(url)?.let {
                    it.groupValues.getOrNull(1)
                }?.let { id -> return@run "ep_$id" }
            }
            null
        }

        if (mediaId != null && !isChannel) {
            viewModelScope.launch {
                val streamInfo = try {
                    withContext(Dispatchers.IO) {
                        mediaId.takeIf { it.startsWith("movie_") }?.removePrefix("movie_")?.toIntOrNull()?.let { details.loadMovieDetails(it) }
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (_: Exception) {
                    null
                }
                // A later load replaced this item while its title was looked up.
                if (mediaItem !== q) return@launch
                val nameFromInfo = (streamInfo as? Outcome.Success)?.value?.name
                val resolved = if (!nameFromInfo.isNullOrBlank()) {
                    q.copy(title = nameFromInfo)
                } else {
                    q
                }
                mediaItem = resolved
                startSession(resolved)
            }
            return
        }

        startSession(q)
    }

    /** Tear down the previous session and start a [PlaybackController]. */
    fun startSession(q: PlayableItem) {
        release()
        val callbacks = SessionCallbacks()
        val controller = PlaybackController(appContext, q, callbacks)
        // When the controller fires uiListener, playback moves to VLC; startPlayback releases this
        // controller first, so only one backend is live at a time.
        controller.uiListener = { startPlayback() }
        playbackController = controller
        // Start with text tracks disabled and no cap on the video size.
        val trackSelector = controller.trackSelector
        trackSelector.setParameters(
            trackSelector.parameters.buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                .setMaxVideoSize(Int.MAX_VALUE, Int.MAX_VALUE)
        )
        collectSource(controller.uiStateFlow)
        controller.load(q)
        // The surface is attached after load, and only if one has been set.
        surfaceView?.let { controller.player.setVideoSurfaceView(it) }
    }

    /**
     * Saves the final position asynchronously and releases the player.
     */
    override fun onCleared() {
        val item = mediaItem
        val mediaId = item?.let { progressKey(it) }
        // The final save runs outside viewModelScope, which is already cancelled here; it reads the
        // position before its first suspension, so before release() below.
        if (item != null && mediaId != null && !item.isChannel) {
            CoroutineScope(Dispatchers.Main.immediate).launch {
                saveWatchProgress(mediaId, item)
            }
        }
        resumeJob?.cancel()
        release()
    }

    private suspend fun saveWatchProgress(mediaId: String, q: PlayableItem) {
        val pos = getCurrentPosition()
        val dur = _uiState.value.durationMs
        // Positions under 5 seconds are not saved.
        if (pos < 5000) return
        // The "ep_" prefix set above marks a series episode; every other id is saved as a movie.
        val type = if (mediaId.startsWith("ep_")) MediaType.SERIES_EP else MediaType.MOVIE
        watchProgress.saveProgress(mediaId, type, q.seriesId, q.title, q.posterUrl, pos, dur)
    }
}
