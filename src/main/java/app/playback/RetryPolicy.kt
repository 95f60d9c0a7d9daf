package app.playback

import androidx.media3.common.C
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import java.io.IOException
import kotlin.random.Random

/**
 * The controller's load-error policy (PolicyHolder kind 0 in the first commit): retries with
 * backoff and jitter per error bucket, with budgets by stream type, liveness and network state.
 */
class RetryPolicy : LoadErrorHandlingPolicy {
    /** The stream type, the network-error check, and the forced-live flag. */
    var streamType: StreamType
    var networkErrorCheck: () -> Boolean
    var isLive: Boolean = false

    /**
     * With forceLive true, the instance always treats the stream as live.
     */
    constructor(streamType: StreamType, forceLive: Boolean, networkErrorCheck: () -> Boolean) {
        this.streamType = streamType
        isLive = forceLive
        this.networkErrorCheck = networkErrorCheck
    }

    override fun getFallbackSelectionFor(fallbackOptions: LoadErrorHandlingPolicy.FallbackOptions, loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): LoadErrorHandlingPolicy.FallbackSelection? = null

    /**
     * A live flag set at construction forces live handling whatever the stream type.
     */
    fun isLiveStream(): Boolean =
        isLive || setOf(
            StreamType.HLS,
            StreamType.MPEG_TS_LIVE,
            StreamType.SMOOTH_STREAMING,
            StreamType.RTSP,
        ).contains(streamType)

    /**
     * Retry delay with ±20% jitter, or TIME_UNSET when the error type is not retried
     * or the attempt count is past the retry budget for that type.
     */
    override fun getRetryDelayMsFor(x: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
        // The cast throws when the load error is not an IOException.
        val errorType = ErrorClassifier.classify(x.exception as IOException)
        if (!ErrorClassifier.nonRetriableTypes.contains(errorType)) {
            val isNetworkError = networkErrorCheck.invoke()
            // Budgets are keyed by enum ordinal, so reordering the PlaybackErrorType constants changes
            // which type gets which budget.
            val maxLoadRetryCount = when (errorType.ordinal) {
                0, 2 -> if (isLiveStream()) 10 else if (isNetworkError) 8 else 3
                12 -> if (isLiveStream() && isNetworkError) 10 else if (!isNetworkError) 1 else 0
                8 -> if (streamType == StreamType.HLS && isNetworkError) 12 else if (!isNetworkError) 1 else 0
                9 -> 1
                else -> 0
            }
            val attemptNumber = x.errorCount

            // For attempt 2 the base is 2500 and the jitter 500, giving 2000..3000 inclusive,
            // since the upper bound of nextLong is exclusive.
            if (attemptNumber <= maxLoadRetryCount) {
                val base = when (attemptNumber) {
                    1 -> 1_000L      // 1s
                    2 -> 2_500L      // 2.5s
                    3 -> 5_000L      // 5s
                    4 -> 8_000L      // 8s
                    else -> 12_000L  // 12s
                }

                // Add ±20% jitter
                val jitter = (base * 0.2).toLong()

                return base + Random.nextLong(-jitter, jitter + 1)
            }
        }
        return C.TIME_UNSET // No retry
    }

    /**
     * dataType is ignored, and only live or non-live matters.
     */
    override fun getMinimumLoadableRetryCount(dataType: Int): Int {
        return if (isLiveStream()) LIVE_ANY_ERROR_RETRIES else VOD_ANY_ERROR_RETRIES
    }

    companion object {

        /** Minimum loadable retry count for live streams. */
        private const val LIVE_ANY_ERROR_RETRIES: Int = 10

        /** Minimum loadable retry count for other streams. */
        private const val VOD_ANY_ERROR_RETRIES: Int = 8
    }
}
