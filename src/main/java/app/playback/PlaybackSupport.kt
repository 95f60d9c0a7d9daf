package app.playback

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.video.VideoFrameMetadataListener
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory

/** Track ids and the extractors the controller and its listener share. */
object PlaybackTracks {
    /** Id of a track: its type, its group's position among all groups, its index in the group. */
    fun trackId(format: Format, trackType: Int, groupIndex: Int, trackIndex: Int): String =
        "$trackType:$groupIndex:$trackIndex:${format.id}"

    /** The app's extractors: TS streams from IPTV providers often start on non-IDR key frames. */
    fun extractorsFactory(): ExtractorsFactory =
        DefaultExtractorsFactory().setTsExtractorFlags(DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES)

    /** Tracks of one type as the UI lists them. */
    fun tracksOf(tracks: Tracks, trackType: Int): List<PlaybackTrack> {
        val result = ArrayList<PlaybackTrack>()
        tracks.groups.forEachIndexed { groupIndex, group ->
            if (group.type != trackType) return@forEachIndexed
            for (trackIndex in 0 until group.length) {
                val format = group.getTrackFormat(trackIndex)
                val label = format.label ?: when {
                    trackType == C.TRACK_TYPE_VIDEO && format.height > 0 -> "${format.height}p"
                    format.language != null -> format.language!!
                    else -> "${result.size + 1}"
                }
                result += PlaybackTrack(trackId(format, trackType, groupIndex, trackIndex), label,
                    group.isTrackSelected(trackIndex), format.language)
            }
        }
        return result
    }
}

/** Connectivity for the controller: whether the internet is up, and a listener for changes. */
class NetworkMonitor(context: Context) {
    val connectivityManager: ConnectivityManager? = context.getSystemService(ConnectivityManager::class.java)
    var listener: ControllerCallback? = null
    var callback: NetworkStateCallback? = null

    fun isOnline(): Boolean {
        val manager = connectivityManager ?: return true
        val network = manager.activeNetwork ?: return false
        return manager.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
    }

    fun release() {
        val registered = callback ?: return
        callback = null
        runCatching { connectivityManager?.unregisterNetworkCallback(registered) }
    }
}

/** Hands network availability on to the monitor's listener. */
class NetworkStateCallback(private val kind: Int, private val monitor: NetworkMonitor) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        monitor.listener?.onNetworkChanged(true)
    }

    override fun onLost(network: Network) {
        monitor.listener?.onNetworkChanged(false)
    }
}

/**
 * Kind 0: "is the network down" (the retry policy's isNetworkError). Kind 1: the network listener, which
 * retries at once when the network comes back during an offline wait.
 */
class ControllerCallback(private val controller: PlaybackController, private val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = !controller.networkMonitor.isOnline()

    fun onNetworkChanged(available: Boolean) {
        if (available && controller.stateFlow.value.isOffline) {
            controller.mainHandler.removeCallbacks(controller.retryRunnable)
            controller.mainHandler.post(controller.retryRunnable)
        }
    }
}

/** Once a second: position, duration and playing flag into the UI state. */
class PlaybackRunnable(private val kind: Int, private val controller: PlaybackController) : Runnable {
    override fun run() {
        val player = controller.player
        val state = controller.stateFlow.value
        controller.stateFlow.value = state.copy(
            positionMs = player.currentPosition.coerceAtLeast(0L),
            durationMs = player.duration.takeIf { it != C.TIME_UNSET } ?: state.durationMs,
            isPlaying = player.isPlaying,
        )
        controller.mainHandler.postDelayed(this, 1000L)
    }
}

/** Marks the session started at its first rendered video frame. */
class VideoFrameListener(private val controller: PlaybackController) : VideoFrameMetadataListener {
    override fun onVideoFrameAboutToBeRendered(presentationTimeUs: Long, releaseTimeNs: Long, format: Format, mediaFormat: android.media.MediaFormat?) {
        controller.hasStarted = true
    }
}

/**
 * The player's events into the UI state: buffering, ready (recovery over), ended, playing, tracks.
 * An error the retry policy never retries is fatal, and before the first frame it hands over to
 * the fallback backend (uiListener); any other error starts a recovery with backoff.
 */
class PlayerListener(private val controller: PlaybackController) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        val state = controller.stateFlow.value
        controller.stateFlow.value = when (playbackState) {
            Player.STATE_BUFFERING -> state.copy(isBuffering = true)
            Player.STATE_READY -> {
                controller.hasStarted = true
                controller.bufferStartMs = 0L
                controller.stallCount = 0
                controller.mainHandler.removeCallbacks(controller.retryRunnable)
                state.copy(isBuffering = false, isRecovering = false, isOffline = false, isFatal = false, error = null,
                    durationMs = controller.player.duration.takeIf { it != C.TIME_UNSET } ?: state.durationMs)
            }
            Player.STATE_ENDED -> state.copy(isBuffering = false, isPlaying = false, isEnded = true)
            // Idle follows an error (reportError keeps buffering while it recovers) or a stop.
            else -> state
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        controller.stateFlow.value = controller.stateFlow.value.copy(isPlaying = isPlaying)
    }

    override fun onPlayerError(error: PlaybackException) {
        val bucket = ErrorClassifier.classify(error)
        if (bucket in ErrorClassifier.nonRetriableTypes) {
            controller.resetPlaybackState()
            controller.stateFlow.value = controller.stateFlow.value.copy(error = error.message ?: bucket.name)
            if (!controller.hasStarted) controller.uiListener?.invoke()
        } else {
            controller.reportError(error.message)
        }
    }

    override fun onTracksChanged(tracks: Tracks) {
        controller.stateFlow.value = controller.stateFlow.value.copy(
            audioTracks = PlaybackTracks.tracksOf(tracks, C.TRACK_TYPE_AUDIO),
            subtitleTracks = PlaybackTracks.tracksOf(tracks, C.TRACK_TYPE_TEXT),
            videoTracks = PlaybackTracks.tracksOf(tracks, C.TRACK_TYPE_VIDEO),
        )
    }
}
