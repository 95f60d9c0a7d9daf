/*
 * Drives PlaybackController through real loads from a StandInServer and through errors reported by
 * hand, and checks its stateFlow. runUntil advances Robolectric's main looper in 20 ms steps while
 * real time passes for the player's loader threads, so state set from either side can reach the
 * flow. The recovery test instead steps virtual time exactly, to check retry delays through
 * mainHandler and retryRunnable and the point where recovery gives up.
 */
package app.playback

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.network.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlaybackControllerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Polls for at most 10 s of wall-clock time and returns silently on timeout, so the asserts
     * after each call are what fail; the callers' isFatal conditions end the wait early on a dead
     * stream.
     */
    private fun runUntil(controller: PlaybackController, done: (PlaybackUiState) -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done(controller.stateFlow.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // The real sleep gives threads off the main looper time to work; idleFor alone
            // advances only virtual time.
            Thread.sleep(10)
        }
    }

    @Test
    fun movieFromTheStandInResumesAndPlaysToTheEnd() {
        StandIn.start().use { server ->
            val item = PlayableItem(url = server.baseUrl() + "/movie/viewer/secret/201.mp4", title = "The Quiet Lighthouse",
                startPositionMs = 300L)
            val controller = PlaybackController(context, item, SessionCallbacks())
            controller.load(item)
            // Pausing right after load keeps the position near the start, so the next check sees
            // the resume point and not playback past it.
            controller.player.pause()
            runUntil(controller) { !it.isBuffering || it.isFatal }
            // The item asked to start at 300 ms, so a position below that means the start position
            // was ignored.
            assertTrue(controller.player.currentPosition >= 300L)
            assertEquals(1, controller.stateFlow.value.audioTracks.size)
            controller.player.play()
            runUntil(controller) { it.isEnded || it.isFatal }
            assertTrue(controller.stateFlow.value.isEnded)
            // Only a completed run fills durationMs; the served file is 500 ms long, well within
            // the 10 s wait.
            assertEquals(500L, controller.stateFlow.value.durationMs)
            controller.release()
        }
    }

    @Test
    fun aMissingStreamIsRetriedWithBackoff() {
        StandIn.start().use { server ->
            val item = PlayableItem(url = server.baseUrl() + "/movie/viewer/secret/999.mp4")
            val controller = PlaybackController(context, item, SessionCallbacks())
            controller.load(item)
            // The server has no stream 999; isFatal in the condition ends the wait quickly if the
            // error were taken as final.
            runUntil(controller) { it.isRecovering || it.isFatal }
            val state = controller.stateFlow.value
            // 404 is no bucket of its own: unknown errors are retried by the controller's recovery.
            assertTrue(state.isRecovering && state.isBuffering && !state.isFatal)
            // A stall count of 1 means the first failure started recovery and no second failure
            // has been counted yet.
            assertEquals(1, controller.stallCount)
            controller.release()
        }
    }

    @Test
    fun recoveryBacksOffAndGivesUpAfterThreeMinutes() {
        // Giving the active network the internet capability makes the controller see the device as
        // online, which the isOffline check below relies on.
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        // load is never called here; every error comes in through reportError.
        val controller = PlaybackController(context, PlayableItem("http://127.0.0.1:9/none.mp4"), SessionCallbacks())
        val looper = shadowOf(Looper.getMainLooper())
        // A retry is pending while retryRunnable is still posted on mainHandler; once the looper
        // runs it, this turns false.
        fun retryPending() = controller.mainHandler.hasCallbacks(controller.retryRunnable)

        // Stall 1 waits 1 s ±20%, stall 3 waits 4 s ±20%.
        controller.reportError("Source error")
        assertTrue(controller.stateFlow.value.let { it.isRecovering && !it.isOffline && it.error == "Source error" })
        // 790 ms is just under the shortest first wait, 1 s less 20% = 800 ms, so the retry must
        // still be pending.
        looper.idleFor(Duration.ofMillis(790))
        assertTrue(retryPending())
        // 790 + 420 = 1210 ms passes the longest first wait of 1200 ms, so the retry must have
        // run.
        looper.idleFor(Duration.ofMillis(420))
        assertTrue(!retryPending())
        // These two reports are stalls 2 and 3.
        controller.reportError(null)
        controller.reportError(null)
        // Stall 3 waits 3200 to 4800 ms; 3190 ms is just short of that range, and 3190 + 1620 =
        // 4810 ms just past it.
        looper.idleFor(Duration.ofMillis(3190))
        assertTrue(retryPending())
        looper.idleFor(Duration.ofMillis(1620))
        assertTrue(!retryPending())
        // A null error keeps the first message; three minutes into the episode, recovery gives up.
        looper.idleFor(Duration.ofSeconds(180))
        controller.reportError(null)
        val state = controller.stateFlow.value
        assertTrue(state.isFatal && !state.isRecovering && !retryPending())
        assertEquals("Source error", state.error)
        controller.release()
    }

    @Test
    fun anErrorThatIsNeverRetriedHandsOverToVlcBeforeTheFirstFrame() {
        val controller = PlaybackController(context, PlayableItem("http://127.0.0.1:9/none.mp4"), SessionCallbacks())
        var fallbacks = 0
        // Every call of uiListener is counted as a handover; the test needs only their number.
        controller.uiListener = { fallbacks++ }
        val denied = androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException(
            401, null, null, emptyMap(), androidx.media3.datasource.DataSpec(android.net.Uri.parse("http://h/x")), ByteArray(0))
        val error = androidx.media3.common.PlaybackException("Source error", denied,
            androidx.media3.common.PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS)
        // The 401 rides inside the PlaybackException as its cause, together with the
        // bad-HTTP-status error code.
        PlayerListener(controller).onPlayerError(error)
        assertEquals(1, fallbacks)
        assertTrue(controller.stateFlow.value.isFatal)
        // Once playing, the same error stays on ExoPlayer as a fatal state.
        controller.hasStarted = true
        PlayerListener(controller).onPlayerError(error)
        // Still 1: once started, the same error brings no second handover.
        assertEquals(1, fallbacks)
        controller.release()
    }
}
