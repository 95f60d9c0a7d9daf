/*
 * Maps any playback failure to a PlaybackErrorType. It walks the throwable's cause chain once,
 * picks out the first PlaybackException and an HTTP status, and then tests ordered rules in which
 * the first match wins. nonRetriableTypes is a fixed set of eight of these buckets.
 */
package app.playback

import androidx.media3.common.ParserException
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer.DecoderInitializationException
import androidx.media3.exoplayer.source.BehindLiveWindowException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException

/**
 * Maps a [Throwable] into one of the [PlaybackErrorType] buckets.
 */
object ErrorClassifier {

    val nonRetriableTypes = setOf(
        PlaybackErrorType.HTTP_AUTH,
        PlaybackErrorType.PROVIDER_LIMIT,
        PlaybackErrorType.EMPTY_RESPONSE,
        PlaybackErrorType.DECODER,
        PlaybackErrorType.DRM,
        PlaybackErrorType.SSL,
        PlaybackErrorType.CLEAR_TEXT_BLOCKED,
        PlaybackErrorType.FORMAT_UNSUPPORTED,
    )

    fun classify(error: Throwable): PlaybackErrorType {
        // The error itself comes first and each cause follows inward, so every firstOrNull and any
        // below prefers the outermost match.
        val chain = generateSequence(error) { it.cause }.toList()

        val playbackError = chain.filterIsInstance<PlaybackException>().firstOrNull()
        val httpError = chain.filterIsInstance<InvalidResponseCodeException>().firstOrNull()
        // The status is found in three fallbacks. First is a typed response code. Next is the
        // first PlaybackException's message, but only when its error code is 2004. Last is the
        // first message anywhere in the chain that contains a listed status, so a lone message
        // "HTTP 503" yields 503.
        val httpCode = httpError?.responseCode
            ?: playbackError?.errorCode.takeIf { it == 2004 }?.let { parseHttpCode(playbackError?.message) }
            ?: chain.firstNotNullOfOrNull { parseHttpCode(it.message) }

        // Order matters here. The live-window checks run first, and HTTP statuses are tested
        // before SSL, decoder and network signals, so a 403 whose chain also holds an SSLException
        // is still HTTP_AUTH. Statuses outside the listed sets fall through to the type rules.
        return when {
            chain.any { it is BehindLiveWindowException } -> PlaybackErrorType.LIVE_WINDOW
            playbackError?.errorCode == 1002 -> PlaybackErrorType.LIVE_WINDOW
            httpCode in setOf(401, 403, 456) -> PlaybackErrorType.HTTP_AUTH
            httpCode == 509 -> PlaybackErrorType.PROVIDER_LIMIT
            httpCode == 204 -> PlaybackErrorType.EMPTY_RESPONSE
            httpCode in setOf(408, 429, 500, 502, 503, 504) -> PlaybackErrorType.HTTP_SERVER
            chain.any { it is SSLHandshakeException || it is SSLException } -> PlaybackErrorType.SSL
            playbackError?.errorCode == 2007 -> PlaybackErrorType.CLEAR_TEXT_BLOCKED
            chain.any { it is DecoderInitializationException } -> PlaybackErrorType.DECODER
            // Codes in formatErrorCodes land in DECODER; only 4004 and 4005 reach
            // FORMAT_UNSUPPORTED.
            playbackError?.errorCode in formatErrorCodes -> PlaybackErrorType.DECODER
            playbackError?.errorCode in drmErrorCodes -> PlaybackErrorType.DRM
            playbackError?.errorCode == 4005 || playbackError?.errorCode == 4004 -> PlaybackErrorType.FORMAT_UNSUPPORTED
            chain.any { it is ParserException } -> PlaybackErrorType.SOURCE_MALFORMED
            playbackError?.errorCode == 3001 || playbackError?.errorCode == 3002 -> PlaybackErrorType.SOURCE_MALFORMED
            chain.any { it is SocketTimeoutException || it is ConnectException || it is UnknownHostException } -> PlaybackErrorType.NETWORK
            playbackError?.errorCode in networkErrorCodes -> PlaybackErrorType.NETWORK
            else -> PlaybackErrorType.UNKNOWN
        }
    }

    val networkErrorCodes = setOf(
        2001, 2002, 2000
    )

    val formatErrorCodes = setOf(
        4001, 4002, 4003
    )

    val drmErrorCodes = setOf(
        6003, 6004, 6008, 6002, 6001, 6006, 6000
    )

    /**
     * Word boundaries stop longer numbers from matching, so "4031" gives null while "HTTP 403
     * Forbidden" gives 403. A null message is searched as empty and gives null.
     */
    fun parseHttpCode(message: String?): Int? =
        "\\b(204|401|403|408|429|456|500|502|503|504|509)\\b"
            .toRegex().find(message.orEmpty())?.groupValues?.getOrNull(1)?.toIntOrNull()
}
