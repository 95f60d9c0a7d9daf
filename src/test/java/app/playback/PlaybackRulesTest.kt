/*
 * Checks playback rules without a running player. StreamTypeResolver picks a stream type from a
 * URL and a live flag. ErrorClassifier sorts exceptions into PlaybackErrorType buckets.
 * RetryPolicy turns an error and its attempt count into a delay or C.TIME_UNSET. The helpers http
 * and info build the Media3 exceptions and LoadErrorInfo values these rules read. The last test
 * checks that PlaybackController.createMediaSource carries side-loaded subtitles into its
 * MediaItem.
 */
package app.playback

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.ParserException
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.source.BehindLiveWindowException
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.test.core.app.ApplicationProvider
import app.xtream.model.SubtitleTrack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
class PlaybackRulesTest {
    @Test
    fun streamTypeIsChosenFromTheUrl() {
        val r = StreamTypeResolver
        // The .m3u8 extension wins even with a query string after it.
        assertEquals(StreamType.HLS, r.resolve("http://h/live/a/b/1.m3u8?token=x", true))
        assertEquals(StreamType.DASH, r.resolve("http://h/v/manifest.mpd", false))
        assertEquals(StreamType.SMOOTH_STREAMING, r.resolve("http://h/v.ism/Manifest", false))
        // The rtsp scheme alone picks RTSP, with no extension needed.
        assertEquals(StreamType.RTSP, r.resolve("rtsp://h/cam", true))
        assertEquals(StreamType.MPEG_TS_LIVE, r.resolve("http://h/live/a/b/7.ts", true))
        // For a live item, a path with no extension is still taken as MPEG-TS; the same path not
        // live is OTHER below.
        assertEquals(StreamType.MPEG_TS_LIVE, r.resolve("http://h/a/b/7", true))
        assertEquals(StreamType.PROGRESSIVE, r.resolve("http://h/movie/a/b/201.mp4", false))
        // Not live, .ts is a progressive file like .mp4, unlike the live .ts above.
        assertEquals(StreamType.PROGRESSIVE, r.resolve("http://h/movie/a/b/201.ts", false))
        assertEquals(StreamType.OTHER, r.resolve("http://h/a/b/7", false))
        // A null URL does not throw; it resolves to OTHER.
        assertEquals(StreamType.OTHER, r.resolve(null, false))
    }

    /**
     * Builds an HTTP status error with no message, no headers and an empty body; only the code
     * matters to these rules.
     */
    private fun http(code: Int) = HttpDataSource.InvalidResponseCodeException(
        code, null, null, emptyMap(), DataSpec(Uri.parse("http://h/x")), ByteArray(0))

    @Test
    fun errorsFallInTheirBuckets() {
        val c = ErrorClassifier
        assertEquals(PlaybackErrorType.HTTP_AUTH, c.classify(http(401)))
        // 509 has a bucket of its own, apart from other 5xx codes such as 503.
        assertEquals(PlaybackErrorType.PROVIDER_LIMIT, c.classify(http(509)))
        // Here the 503 is only the cause of a plain IOException, so the classifier must look
        // through the cause chain and not just the outer type.
        assertEquals(PlaybackErrorType.HTTP_SERVER, c.classify(IOException(http(503))))
        assertEquals(PlaybackErrorType.LIVE_WINDOW, c.classify(BehindLiveWindowException()))
        assertEquals(PlaybackErrorType.SOURCE_MALFORMED, c.classify(ParserException.createForMalformedContainer("bad", null)))
        assertEquals(PlaybackErrorType.NETWORK, c.classify(SocketTimeoutException()))
        // A plain IOException with no recognised type or cause is UNKNOWN.
        assertEquals(PlaybackErrorType.UNKNOWN, c.classify(IOException("odd")))
        // A playback error with the HTTP status code names its status only in the message.
        val bad = PlaybackException("Response code: 403", null, PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS)
        // 403 lands in HTTP_AUTH like 401, with the code parsed out of "Response code: 403".
        assertEquals(PlaybackErrorType.HTTP_AUTH, c.classify(bad))
        assertEquals(PlaybackErrorType.NETWORK, c.classify(PlaybackException("x", null, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED)))
        // A four-digit number is not read as a status, so 5030 does not yield 503.
        assertEquals(null, c.parseHttpCode("code 5030"))
    }

    /**
     * The last argument is the error count of this load, which the policy uses as the attempt
     * number.
     */
    private fun info(e: IOException, attempt: Int) = LoadErrorHandlingPolicy.LoadErrorInfo(
        LoadEventInfo(1, DataSpec(Uri.parse("http://h/x")), 0L), MediaLoadData(C.DATA_TYPE_MEDIA), e, attempt)

    @Test
    fun retriesBackOffWithinTheBudgetOfTheirBucket() {
        val vod = RetryPolicy(StreamType.PROGRESSIVE, false) { false }
        val timeout = SocketTimeoutException()
        // Attempts 1 to 3 of a timeout wait 1000, 2500 and 5000 ms, each ±20%, which gives the
        // three ranges below.
        val delays = (1..3).map { vod.getRetryDelayMsFor(info(timeout, it)) }
        assertTrue(delays[0] in 800L..1200L)
        assertTrue(delays[1] in 2000L..3000L)
        assertTrue(delays[2] in 4000L..6000L)
        // A VOD network error with the network up has a budget of 3; a sign-in error none at all.
        assertEquals(C.TIME_UNSET, vod.getRetryDelayMsFor(info(timeout, 4)))
        assertEquals(C.TIME_UNSET, vod.getRetryDelayMsFor(info(http(401), 1)))
        // The minimum loadable retry count for media is 8 for VOD and 10 for live below.
        assertEquals(8, vod.getMinimumLoadableRetryCount(C.DATA_TYPE_MEDIA))

        val live = RetryPolicy(StreamType.MPEG_TS_LIVE, false) { false }
        // Attempt 10 of a live timeout waits 12000 ms ±20%; attempt 11 is past the live budget of
        // 10.
        assertTrue(live.getRetryDelayMsFor(info(timeout, 10)) in 9600L..14400L)
        assertEquals(C.TIME_UNSET, live.getRetryDelayMsFor(info(timeout, 11)))
        assertEquals(10, live.getMinimumLoadableRetryCount(C.DATA_TYPE_MEDIA))
    }

    @Test
    fun sideLoadedSubtitlesJoinTheMediaItem() {
        // The item carries one SRT track, which createMediaSource must add to the MediaItem as a
        // subtitle configuration.
        val item = PlayableItem("http://h/movie/a/b/1.mp4",
            subtitles = listOf(SubtitleTrack("http://h/1.srt", "English", "application/x-subrip")))
        val controller = PlaybackController(ApplicationProvider.getApplicationContext(), item, SessionCallbacks())
        val source = controller.createMediaSource(item, RetryPolicy(StreamType.PROGRESSIVE, false) { false })
        // single fails if the item ends up with no subtitle configuration or more than one.
        assertEquals("English", source.mediaItem.localConfiguration!!.subtitleConfigurations.single().label)
        controller.release()
    }
}
