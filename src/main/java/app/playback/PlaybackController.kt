/*
 * Wraps one ExoPlayer for streaming playback with automatic recovery and publishes a
 * PlaybackUiState through a StateFlow. The constructor builds buffer, live-speed and renderer
 * settings from the initial source and registers a network callback. load then sets a media source
 * built by createMediaSource and posts a position ticker after one second. Errors go to
 * reportError, which opens a recovery episode and calls scheduleRetry with a doubling, jittered
 * delay capped at 15 s; retry re-prepares the player. After three minutes of recovery,
 * resetPlaybackState marks the state fatal. Retries and ticks are posted on the main-looper
 * handler, and release must be the last call.
 */
package app.playback

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultAllocator
import java.util.ArrayList
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PlaybackController(context: Context, initialSource: SourceConfig, sessionCallback: SessionCallbacks) {
    var hasStarted = false
    var uiListener: (() -> Unit)? = null
    var loadStartMs = 0L
    var progressCheckMs = 0L
    var progressCheckCount = 0
    var progressStalled = false
    /**
     * Start of the current recovery episode in elapsedRealtime milliseconds; 0 means no episode is
     * open. load and resetPlaybackState set it back to 0.
     */
    var bufferStartMs = 0L
    /**
     * Errors counted in the current episode; it picks the backoff step in reportError.
     */
    var stallCount = 0
    /**
     * VOD position that retry seeks to, captured by the first error of an episode.
     */
    var resumePositionMs = 0L
    val trackSelector = DefaultTrackSelector(context)
    /**
     * createMediaSource branches on this field rather than on its argument, so it must match the
     * source being built.
     */
    var streamType: StreamType
    var sourceConfig: SourceConfig?
    val player: ExoPlayer
    /**
     * Only this class writes the mutable flow; uiStateFlow is the read-only view of the same
     * state.
     */
    val stateFlow: MutableStateFlow<PlaybackUiState>
    val uiStateFlow: StateFlow<PlaybackUiState>
    val mainHandler: Handler
    val positionTicker: PlaybackRunnable
    val networkMonitor: NetworkMonitor
    /**
     * A single instance, so that removeCallbacks can cancel whichever retry is pending.
     */
    val retryRunnable: Runnable

    init {
        val appContext = context.applicationContext
        val streamType = StreamTypeResolver.resolve(initialSource.url, initialSource.isLive)
        this.streamType = streamType
        sourceConfig = initialSource
        val bufferConfig = when {
            // Live MPEG-TS keeps a short buffer of 5–10 s with a 16 MiB byte target. The VOD
            // branch uses 30–60 s, and everything else uses 8–30 s. A target of -1
            // (C.LENGTH_UNSET) lets DefaultLoadControl derive the byte target from the selected
            // tracks.
            streamType == StreamType.MPEG_TS_LIVE -> BufferConfig(5000, 10000, 1500, 16777216)
            !initialSource.isLive && streamType != StreamType.HLS && streamType != StreamType.SMOOTH_STREAMING && streamType != StreamType.MPEG_TS_LIVE && streamType != StreamType.RTSP -> BufferConfig(30000, 60000, 2500, -1)
            else -> BufferConfig(8000, 30000, 1500, -1)
        }
        // The load control is built once from the initial source; a later load with a different
        // stream type keeps these buffer sizes.
        val (minBufferMs, maxBufferMs, bufferForPlaybackMs, targetBufferBytes) = bufferConfig

        // The builder checks the same bounds: playback and rebuffer (5000) buffers within minBufferMs,
        // minBufferMs within maxBufferMs.
        val loadControl = DefaultLoadControl.Builder()
            .setAllocator(DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
            .setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, 5000)
            .setTargetBufferBytes(targetBufferBytes)
            .setPrioritizeTimeOverSizeThresholds(true)
            .build()

        // Both fallback speeds are 1.0, so playback stays at normal speed when the media declares
        // no live speed range. Each rebuffer moves the target live offset back by 500 ms.
        val speedProcessor = DefaultLivePlaybackSpeedControl.Builder()
            .setFallbackMinPlaybackSpeed(1.0f)
            .setFallbackMaxPlaybackSpeed(1.0f)
            .setMaxLiveOffsetErrorMsForUnitSpeed(20L)
            .setTargetLiveOffsetIncrementOnRebufferMs(500L)
            .build()

        // With decoder fallback, a decoder that fails to initialise is replaced by the next listed
        // decoder for the format.
        val renderersFactory = DefaultRenderersFactory(context).setEnableDecoderFallback(true)

        player = ExoPlayer.Builder(context, renderersFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .setLivePlaybackSpeedControl(speedProcessor)
            .build()

        stateFlow = MutableStateFlow(PlaybackUiState())
        uiStateFlow = stateFlow.asStateFlow()
        mainHandler = Handler(Looper.getMainLooper())
        positionTicker = PlaybackRunnable(0, this)
        networkMonitor = NetworkMonitor(appContext)
        retryRunnable = Runnable { retry() }

        networkMonitor.listener = ControllerCallback(this, 1)
        val connectivityManager = networkMonitor.connectivityManager
        // Registers only when a ConnectivityManager exists and no callback is held yet, so the
        // monitor never holds two registrations.
        if (connectivityManager != null && networkMonitor.callback == null) {
            val networkCallback = NetworkStateCallback(0, networkMonitor)
            networkMonitor.callback = networkCallback
            val registration = runCatching {
                connectivityManager.registerNetworkCallback(
                    NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
                    networkCallback
                )
            }
            // If registration throws, the callback reference is dropped so the monitor does not
            // treat an unregistered callback as live.
            if (registration.exceptionOrNull() != null) {
                networkMonitor.callback = null
            }
        }

        // Route video frame metadata (renderer message 7) to this controller.
        val frameListener = VideoFrameListener(this)
        player.setVideoFrameMetadataListener(frameListener)
        player.addListener(PlayerListener(this))
    }

    /**
     * trackType uses media3 track types. A null trackId clears that type's overrides, so the
     * selector's own choice applies.
     */
    fun selectTrack(trackType: Int, trackId: String?) {
        val selector = trackSelector
        val parameters = selector.parameters
        val builder = parameters.buildUpon()
        if (trackId == null) {
            builder.clearOverridesOfType(trackType)
            // Track type 3 is text: disable it when nothing is chosen.
            if (trackType == 3) {
                builder.setTrackTypeDisabled(trackType, true)
            }
        } else {
            if (trackType == 3) {
                builder.setTrackTypeDisabled(trackType, false)
            }
            // Overrides are cleared before the search, so an id that matches no track still falls
            // back to the default selection.
            builder.clearOverridesOfType(trackType)
            val iterator = player.currentTracks.groups.iterator()
            // groupIndex counts every group in currentTracks, not only groups of trackType. With
            // groups [video, audio, audio], the second audio group has index 2, and
            // PlaybackTracks.trackId must be given the same numbering.
            var groupIndex = 0
            groups@ while (iterator.hasNext()) {
                val nextGroupIndex = groupIndex + 1
                val group = iterator.next()
                if (group.type == trackType) {
                    val trackCount = group.length
                    for (trackIndex in 0 until trackCount) {
                        val format = group.getTrackFormat(trackIndex)
                        if (PlaybackTracks.trackId(format, trackType, groupIndex, trackIndex) == trackId) {
                            val override = TrackSelectionOverride(group.mediaTrackGroup, trackIndex)
                            builder.addOverride(override)
                            // The first matching track wins, and the labelled break leaves both
                            // loops.
                            break@groups
                        }
                    }
                }
                groupIndex = nextGroupIndex
            }
        }
        selector.setParameters(builder)
    }

    fun reportError(error: String?) {
        // Without a loaded source there is nothing to recover, and the error is ignored.
        val source = sourceConfig ?: return

        if (bufferStartMs == 0L) {
            bufferStartMs = SystemClock.elapsedRealtime()
            stallCount = 0
            // The first error of a recovery episode (bufferStartMs still 0) records its start,
            // resets the stall count and saves where to resume. Later errors in the same episode
            // keep these values. Live sources resume at 0, and a negative player.currentPosition becomes 0.
            resumePositionMs = if (source.isLive) 0L else player.currentPosition.takeIf { it >= 0L } ?: 0L
        }

        val uiState = stateFlow.value as PlaybackUiState
        // A null error keeps the message already shown. isFatal is cleared because recovery is
        // starting again.
        stateFlow.value = uiState.copy(
            isBuffering = true,
            error = error ?: uiState.error,
            isRecovering = true,
            isFatal = false
        )

        stallCount++
        val delayMs = when {
            // The counter is raised first, so the first error waits 1000 ms, then 2000, 4000 and
            // 8000, and the fifth and later errors wait 15000.
            stallCount <= 1 -> 1000
            stallCount == 2 -> 2000
            stallCount == 3 -> 4000
            stallCount == 4 -> 8000
            else -> 15000
        }
        val jitterMs = (delayMs * 0.2).toLong()
        // The jitter is ±20 % with inclusive bounds. For example, 4000 ms gives a jitter of 800,
        // so the delay falls between 3200 and 4800 ms.
        scheduleRetry(delayMs + Random.nextLong(-jitterMs, jitterMs + 1))
    }

    fun createMediaSource(source: SourceConfig, loadErrorPolicy: RetryPolicy): MediaSource {
        val dataSourceFactory = DefaultHttpDataSource.Factory()
        dataSourceFactory.setUserAgent("veltevan/1.0")
        val isLive = source.isLive
        val subtitles = source.subtitles
        // Live sources fail faster, after 10 s to connect and 15 s to read; VOD allows 30 s and 45
        // s.
        dataSourceFactory.setConnectTimeoutMs(if (isLive) 10000 else 30000)
        dataSourceFactory.setReadTimeoutMs(if (isLive) 15000 else 45000)
        // Lets redirects switch between HTTP and HTTPS.
        dataSourceFactory.setAllowCrossProtocolRedirects(true)
        val url = source.url
        // A null url gives an item without localConfiguration. The progressive and RTSP branches
        // then throw NullPointerException at their !! check.
        val uri: Uri? = if (url != null) Uri.parse(url) else null
        val mediaItem: MediaItem
        if (subtitles.isEmpty()) {
            mediaItem = MediaItem.Builder().setUri(uri).build()
        } else {
            val subtitleConfigurations = ArrayList<MediaItem.SubtitleConfiguration>(subtitles.size)
            val iterator = subtitles.iterator()
            while (iterator.hasNext()) {
                // Each side-loaded track becomes a subtitle configuration of the item.
                val track = iterator.next()
                subtitleConfigurations.add(MediaItem.SubtitleConfiguration.Builder(Uri.parse(track.url))
                    .setMimeType(track.mimeType).setLabel(track.label).build())
            }
            mediaItem = MediaItem.Builder().setUri(uri).setSubtitleConfigurations(subtitleConfigurations).build()
        }
        val localConfiguration = mediaItem.localConfiguration
        return when (streamType.ordinal) {
            0 -> {
                // HLS
                val factory = HlsMediaSource.Factory(dataSourceFactory)
                // Chunkless preparation lets HLS prepare from playlist data without first
                // downloading media segments, when the playlist declares enough of it.
                factory.setAllowChunklessPreparation(true)
                factory.setLoadErrorHandlingPolicy(loadErrorPolicy)
                factory.createMediaSource(mediaItem)
            }
            1 -> {
                // DASH
                val factory = DashMediaSource.Factory(dataSourceFactory)
                factory.setLoadErrorHandlingPolicy(loadErrorPolicy)
                factory.createMediaSource(mediaItem)
            }
            2 -> {
                // SmoothStreaming
                val factory = SsMediaSource.Factory(dataSourceFactory)
                factory.setLoadErrorHandlingPolicy(loadErrorPolicy)
                factory.createMediaSource(mediaItem)
            }
            3 -> {
                // Progressive source with default extractors
                val extractorsFactory = androidx.media3.extractor.DefaultExtractorsFactory()
                val progressiveFactory = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                localConfiguration!!
                progressiveFactory.setLoadErrorHandlingPolicy(loadErrorPolicy)
                progressiveFactory.createMediaSource(mediaItem)
            }
            4 -> {
                // Progressive source with the app's extractors
                val extractorsFactory = PlaybackTracks.extractorsFactory()
                val progressiveFactory = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                localConfiguration!!
                progressiveFactory.setLoadErrorHandlingPolicy(loadErrorPolicy)
                progressiveFactory.createMediaSource(mediaItem)
            }
            5 -> {
                // RTSP: media3's RTSP module is not served here, so the default factory takes it
                // (it loads RtspMediaSource by reflection when the module is present).
                localConfiguration!!
                val factory = DefaultMediaSourceFactory(dataSourceFactory, PlaybackTracks.extractorsFactory())
                factory.setLoadErrorHandlingPolicy(loadErrorPolicy)
                factory.createMediaSource(mediaItem)
            }
            6 -> {
                val extractorsFactory = PlaybackTracks.extractorsFactory()
                val factory = DefaultMediaSourceFactory(dataSourceFactory, extractorsFactory)
                factory.setLoadErrorHandlingPolicy(loadErrorPolicy)
                factory.createMediaSource(mediaItem)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Called when recovery gives up. It cancels the pending retry and closes the episode, so the
     * next reportError starts fresh. The state is marked fatal and the last error text is kept.
     */
    fun resetPlaybackState() {
        mainHandler.removeCallbacks(retryRunnable)
        bufferStartMs = 0L
        stateFlow.value = (stateFlow.value as PlaybackUiState).copy(
            isBuffering = false,
            isRecovering = false,
            isFatal = true,
            isOffline = false
        )
    }

    fun load(source: SourceConfig) {
        // The per-episode counters and the UI error are cleared, so a new source never inherits
        // the backoff of the previous one.
        hasStarted = false
        mainHandler.removeCallbacks(retryRunnable)
        bufferStartMs = 0L
        stallCount = 0
        resumePositionMs = 0L
        stateFlow.value = (stateFlow.value as PlaybackUiState).copy(
            isEnded = false,
            error = null,
            isRecovering = false,
            isOffline = false,
            isFatal = false
        )
        sourceConfig = source
        val type = StreamTypeResolver.resolve(source.url, source.isLive)
        // streamType must be set before createMediaSource runs, because that method reads the
        // field.
        streamType = type
        player.setMediaSource(createMediaSource(source, RetryPolicy(type, source.isLive, ControllerCallback(this, 0))))
        player.prepare()

        // The seek is issued after prepare, and only for positive start positions; 0 or a negative
        // value starts at the default position.
        if (source.startPositionMs > 0L) {
            player.seekTo(player.currentMediaItemIndex, source.startPositionMs)
        }
        player.setPlayWhenReady(true)
        // These progress fields are only reset here for the new source.
        loadStartMs = SystemClock.elapsedRealtime()
        progressCheckMs = 0L
        progressCheckCount = 0
        progressStalled = false
        // Removing first keeps repeated loads from queueing a second ticker.
        mainHandler.removeCallbacks(positionTicker)
        mainHandler.postDelayed(positionTicker, 1000L)
    }

    fun scheduleRetry(delayMs: Long) {
        mainHandler.removeCallbacks(retryRunnable)
        val connectivityManager = networkMonitor.connectivityManager
        // Without a ConnectivityManager the device is assumed online. With one, a missing active
        // network or missing capabilities counts as offline.
        val isOnline = if (connectivityManager == null) {
            true
        } else {
            val activeNetwork: Network? = connectivityManager.activeNetwork
            activeNetwork?.let {
                connectivityManager.getNetworkCapabilities(it)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            } ?: false
        }

        if (!isOnline) {
            stateFlow.value = (stateFlow.value as PlaybackUiState).copy(
                isOffline = true
            )
            // While offline, retry is attempted every 5 s regardless of delayMs and without the
            // three-minute check; the offline flag clears on the next online call.
            mainHandler.postDelayed(retryRunnable, 5000)
            return
        }

        stateFlow.value = (stateFlow.value as PlaybackUiState).copy(
            isOffline = false
        )

        // Give up once recovery has been running for three minutes.
        val recoveryDuration = SystemClock.elapsedRealtime() - bufferStartMs
        if (recoveryDuration < 180_000) {
            mainHandler.postDelayed(retryRunnable, delayMs)
        } else {
            resetPlaybackState()
        }
    }

    /** Re-prepares the current source where recovery left off: live at its edge, VOD at resumePositionMs. */
    fun retry() {
        val source = sourceConfig ?: return
        // stallCount and bufferStartMs are left as they are, so another error continues the same
        // backoff episode.
        if (source.isLive) player.seekToDefaultPosition() else player.seekTo(resumePositionMs)
        player.prepare()
        player.playWhenReady = true
    }

    /** Stops the tickers and retries, unregisters the network callback and frees the player. */
    fun release() {
        mainHandler.removeCallbacks(retryRunnable)
        mainHandler.removeCallbacks(positionTicker)
        networkMonitor.release()
        // A released ExoPlayer cannot be prepared again, so load and retry must not follow this
        // call.
        player.release()
    }

    private companion object
}
