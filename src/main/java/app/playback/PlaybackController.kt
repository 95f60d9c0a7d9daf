package app.playback

import a5.c0_2
import a5.g0_2
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.rtsp.RtspMediaSource
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import e5.u0_2
import h4.b0_2
import h4.t0_2
import h4.v
import h4.w_2
import h4.y_2
import java.util.ArrayList
import java.util.Collections
import k4.z_2
import kotlin.random.Random
import app.flow.d1_2
import app.flow.m0_2
import app.flow.r0_2
import o4.x0_2
import o4.x_2
import x9.i0
import x9.z0_2

class PlaybackController(context: Context, initialSource: SourceConfig, sessionCallback: SessionCallbacks) {
    var hasStarted = false
    var uiListener: lb.k_2? = null
    var loadStartMs = 0L
    var progressCheckMs = 0L
    var progressCheckCount = 0
    var progressStalled = false
    var bufferStartMs = 0L
    var stallCount = 0
    var resumePositionMs = 0L
    val trackSelector = h5.p_2(context)
    var streamType: StreamType
    var sourceConfig: SourceConfig?
    val player: x_2
    val stateFlow: d1_2
    val uiStateFlow: m0_2
    val mainHandler: Handler
    val positionTicker: PlaybackRunnable
    val networkMonitor: oa.u_2
    val retryRunnable: g0_2

    init {
        val appContext = context.applicationContext
        val streamType = StreamTypeResolver.resolve(initialSource.url, initialSource.isLive)
        this.streamType = streamType
        sourceConfig = initialSource
        val bufferConfig = when {
            // MPEG_TS_LIVE buffers 5–10 s with a 16777216-byte (16 MiB) target. Non-live sources
            // of the other types buffer 30–60 s. Everything else buffers 8–30 s.
            streamType == StreamType.MPEG_TS_LIVE -> BufferConfig(5000, 10000, 1500, 16777216)
            !initialSource.isLive && streamType != StreamType.HLS && streamType != StreamType.SMOOTH_STREAMING && streamType != StreamType.MPEG_TS_LIVE && streamType != StreamType.RTSP -> BufferConfig(30000, 60000, 2500, -1)
            else -> BufferConfig(8000, 30000, 1500, -1)
        }
        val (minBufferMs, maxBufferMs, bufferForPlaybackMs, targetBufferBytes) = bufferConfig

        o4.j_2.a(bufferForPlaybackMs, 0, "bufferForPlaybackMs", "0")
        o4.j_2.a(5000, 0, "bufferForPlaybackAfterRebufferMs", "0")
        o4.j_2.a(minBufferMs, bufferForPlaybackMs, "minBufferMs", "bufferForPlaybackMs")
        o4.j_2.a(minBufferMs, 5000, "minBufferMs", "bufferForPlaybackAfterRebufferMs")
        o4.j_2.a(maxBufferMs, minBufferMs, "maxBufferMs", "minBufferMs")

        val loadControl = o4.j_2(
            i5.f_2(),
            minBufferMs,
            maxBufferMs,
            bufferForPlaybackMs,
            targetBufferBytes,
            true
        )

        val speedProcessor = o4.h_2(
            1.0f,
            1.0f,
            z_2.K(20L),
            z_2.K(500L)
        )

        val renderersFactory = b8.b_2(context).apply { a_3 = true }

        // The builder may only be configured before it has been built.
        val builder = o4.m_2(context, renderersFactory)
        k4.l_2.i(!builder.r)
        builder.e = e5.o_2(2, trackSelector)
        k4.l_2.i(!builder.r)
        builder.f = e5.o_2(1, loadControl)
        k4.l_2.i(!builder.r)
        builder.n = speedProcessor
        k4.l_2.i(!builder.r)
        builder.r = true
        player = x_2(builder)

        stateFlow = r0_2.c(PlaybackUiState())
        uiStateFlow = m0_2(stateFlow)
        mainHandler = Handler(Looper.getMainLooper())
        positionTicker = PlaybackRunnable(0, this)
        networkMonitor = oa.u_2(appContext)
        retryRunnable = g0_2(1, this)

        networkMonitor.o = ControllerCallback(this, 1)
        val connectivityManager = networkMonitor.c as ConnectivityManager?
        if (connectivityManager != null && networkMonitor.p as NetworkStateCallback? == null) {
            val networkCallback = NetworkStateCallback(0, networkMonitor)
            networkMonitor.p = networkCallback
            val registration = runCatching {
                connectivityManager.registerNetworkCallback(
                    NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
                    networkCallback
                )
            }
            if (registration.exceptionOrNull() != null) {
                networkMonitor.p = null
            }
        }

        // Route video frame metadata (renderer message 7) to this controller.
        val frameListener = VideoFrameListener(this)
        player.I()
        val message: x0_2 = player.i(player.v_2)
        message.e(7)
        message.d(frameListener)
        message.c()
        player.l.a(PlayerListener(this))
    }

    fun selectTrack(trackType: Int, trackId: String?) {
        val selector = trackSelector
        val parameters: h5.j_2 = synchronized(selector.c) { selector.g }
        val builder = h5.i(parameters)
        // A null id drops the override for this track type, and a text track is then turned off.
        if (trackId == null) {
            builder.b(trackType)
            // Track type 3 is text: disable it when nothing is chosen.
            if (trackType == 3) {
                builder.d(trackType, true)
            }
        } else {
            // Choosing a text track re-enables text before the override is applied.
            if (trackType == 3) {
                builder.d(trackType, false)
            }
            builder.b(trackType)
            player.I()
            val iterator = player.W.i.d.a.iterator()
            var groupIndex = 0
            groups@ while (iterator.hasNext()) {
                // groupIndex counts every group, including groups of other track types, so it is
                // the position among all groups.
                val nextGroupIndex = groupIndex + 1
                val group = iterator.next() as h4.x0_2
                if (group.b.c == trackType) {
                    val trackCount = group.a
                    for (trackIndex in 0 until trackCount) {
                        val format = group.b.d[trackIndex]
                        if (l7.u_2.J(format, trackType, groupIndex, trackIndex) == trackId) {
                            val override = t0_2(group.b, i0.t(trackIndex))
                            builder.p.put(override.a, override)
                            // Only the first matching track is overridden. If none matches, only
                            // the earlier builder changes are applied.
                            break@groups
                        }
                    }
                }
                groupIndex = nextGroupIndex
            }
        }
        selector.f(builder)
    }

    fun reportError(error: String?) {
        val source = sourceConfig ?: return

        if (bufferStartMs == 0L) {
            bufferStartMs = SystemClock.elapsedRealtime()
            stallCount = 0
            // The first error of a recovery episode (bufferStartMs still 0) records its start,
            // resets the stall count and saves where to resume. Later errors in the same episode
            // keep these values. Live sources resume at 0, and a negative player.n() becomes 0.
            resumePositionMs = if (source.isLive) 0L else player.n().takeIf { it >= 0L } ?: 0L
        }

        val uiState = stateFlow.value as PlaybackUiState
        // A null error keeps the previous message rather than clearing it.
        stateFlow.m(null, uiState.copy(
            isBuffering = true,
            error = error ?: uiState.error,
            isRecovering = true,
            isFatal = false
        ))

        stallCount++
        val delayMs = when {
            stallCount <= 1 -> 1000
            stallCount == 2 -> 2000
            stallCount == 3 -> 4000
            stallCount == 4 -> 8000
            else -> 15000
        }
        // Jitter is ±20% of the delay, and the upper bound of nextLong is exclusive, hence +1. For
        // example, the third stall waits between 3200 and 4800 ms.
        val jitterMs = (delayMs * 0.2).toLong()
        scheduleRetry(delayMs + Random.nextLong(-jitterMs, jitterMs + 1))
    }

    fun createMediaSource(source: SourceConfig, loadErrorPolicy: PolicyHolder): e5.a_2 {
        val dataSourceFactory = h6.e_2(1)
        dataSourceFactory.e = "veltevan/1.0"
        val isLive = source.isLive
        val subtitles = source.subtitles
        dataSourceFactory.a = if (isLive) 10000 else 30000
        dataSourceFactory.b = if (isLive) 15000 else 45000
        dataSourceFactory.c = true
        val url = source.url
        val uri: Uri? = if (url != null) Uri.parse(url) else null
        val mediaItem: y_2
        if (subtitles.isEmpty()) {
            val clipping = a0.a_2()
            val liveConfiguration = h4.t_2()
            // -9223372036854775807L is the "time unset" marker.
            val localConfiguration = if (uri != null) {
                v(uri, null, null, Collections.emptyList(), z0_2.q, -9223372036854775807L)
            } else {
                null
            }
            mediaItem = y_2("", h4.s_2(clipping), localConfiguration, h4.u_2(liveConfiguration), b0_2.B, w_2.a)
        } else {
            val clipping = a0.a_2()
            val liveConfiguration = h4.t_2()
            val subtitleConfigurations = ArrayList<Any>(subtitles.size)
            val iterator = subtitles.iterator()
            if (iterator.hasNext()) {
                // Any entry fails the conversion to a subtitle configuration.
                iterator.next()
                throw ClassCastException()
            }
            val subtitleList = i0.p(subtitleConfigurations)
            val localConfiguration = if (uri != null) {
                v(uri, null, null, Collections.emptyList(), subtitleList, -9223372036854775807L)
            } else {
                null
            }
            mediaItem = y_2("", h4.s_2(clipping), localConfiguration, h4.u_2(liveConfiguration), b0_2.B, w_2.a)
        }
        val localConfiguration = mediaItem.b
        // This switches on ordinal, so reordering the StreamType entries changes which factory
        // each type gets.
        return when (streamType.ordinal) {
            0 -> {
                // HLS
                val factory = HlsMediaSource.Factory(dataSourceFactory)
                factory.j = true
                factory.i = loadErrorPolicy
                factory.c(mediaItem)
            }
            1 -> {
                // DASH
                val factory = DashMediaSource.Factory(dataSourceFactory)
                factory.e = loadErrorPolicy
                factory.c(mediaItem)
            }
            2 -> {
                // SmoothStreaming
                val factory = SsMediaSource.Factory(dataSourceFactory)
                factory.e = loadErrorPolicy
                factory.c(mediaItem)
            }
            3 -> {
                // Progressive source with default extractors
                val extractorsFactory = m5.p_2()
                val progressiveFactory = a5.u_2(7, extractorsFactory)
                // A null url leaves no local configuration, so this branch and the RTSP one throw
                // NullPointerException here.
                localConfiguration!!
                val drmSessionManager: t4.f_2 = t4.h_2.a
                u0_2(mediaItem, dataSourceFactory, progressiveFactory, drmSessionManager, loadErrorPolicy, 1048576, false)
            }
            4 -> {
                // Progressive source with the app's extractors
                val extractorsFactory = l7.u_2.p()
                val progressiveFactory = a5.u_2(7, extractorsFactory)
                localConfiguration!!
                val drmSessionManager: t4.f_2 = t4.h_2.a
                u0_2(mediaItem, dataSourceFactory, progressiveFactory, drmSessionManager, loadErrorPolicy, 1048576, false)
            }
            5 -> {
                // RTSP
                val factory = RtspMediaSource.Factory()
                localConfiguration!!
                c0_2(mediaItem, j9.f_2(1), factory.a)
            }
            6 -> {
                val extractorsFactory = l7.u_2.p()
                val factory = e5.q_2(dataSourceFactory, extractorsFactory)
                factory.f(loadErrorPolicy)
                factory.c(mediaItem)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Marks the state fatal and clears bufferStartMs, so the next reportError starts a fresh
     * episode with a new three-minute window.
     */
    fun resetPlaybackState() {
        mainHandler.removeCallbacks(retryRunnable)
        bufferStartMs = 0L
        stateFlow.m(null, (stateFlow.value as PlaybackUiState).copy(
            isBuffering = false,
            isRecovering = false,
            isFatal = true,
            isOffline = false
        ))
    }

    fun load(source: SourceConfig) {
        hasStarted = false
        // Cancel any pending retry before swapping the source, so a retry scheduled for the old
        // source does not run against the new one.
        mainHandler.removeCallbacks(retryRunnable)
        bufferStartMs = 0L
        stallCount = 0
        resumePositionMs = 0L
        stateFlow.m(null, (stateFlow.value as PlaybackUiState).copy(
            isEnded = false,
            error = null,
            isRecovering = false,
            isOffline = false,
            isFatal = false
        ))
        sourceConfig = source
        val type = StreamTypeResolver.resolve(source.url, source.isLive)
        // streamType must be set before createMediaSource, which picks the factory from
        // streamType.ordinal.
        streamType = type
        player.B(createMediaSource(source, PolicyHolder(type, source.isLive, ControllerCallback(this, 0))))
        player.y()

        // Only a positive start position causes a seek; 0 or negative starts from the default
        // position.
        if (source.startPositionMs > 0L) {
            player.g(player.m(), source.startPositionMs)
        }
        player.C(true)
        loadStartMs = SystemClock.elapsedRealtime()
        progressCheckMs = 0L
        progressCheckCount = 0
        progressStalled = false
        // Removing first keeps repeated loads from stacking several tickers.
        mainHandler.removeCallbacks(positionTicker)
        mainHandler.postDelayed(positionTicker, 1000L)
    }

    fun scheduleRetry(delayMs: Long) {
        mainHandler.removeCallbacks(retryRunnable)
        val connectivityManager = networkMonitor.c as ConnectivityManager?
        val isOnline = if (connectivityManager == null) {
            true
        } else {
            val activeNetwork: Network? = connectivityManager.activeNetwork
            activeNetwork?.let {
                connectivityManager.getNetworkCapabilities(it)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            } ?: false
        }

        if (!isOnline) {
            stateFlow.m(null, (stateFlow.value as PlaybackUiState).copy(
                isOffline = true
            ))
            // While offline, retries are polled every 5 s and the caller's delayMs is ignored.
            mainHandler.postDelayed(retryRunnable, 5000)
            return
        }

        stateFlow.m(null, (stateFlow.value as PlaybackUiState).copy(
            isOffline = false
        ))

        // Give up once recovery has been running for three minutes.
        val recoveryDuration = SystemClock.elapsedRealtime() - bufferStartMs
        // The three minutes are measured from bufferStartMs, so time spent offline also counts.
        // Only load or resetPlaybackState clear it and start a new episode.
        if (recoveryDuration < 180_000) {
            mainHandler.postDelayed(retryRunnable, delayMs)
        } else {
            resetPlaybackState()
        }
    }

    private companion object
}
