package app.playback

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.network.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlaybackControllerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun runUntil(controller: PlaybackController, done: (PlaybackUiState) -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done(controller.stateFlow.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    @Test
    fun movieFromTheStandInResumesAndPlaysToTheEnd() {
        StandIn.start().use { server ->
            val item = ChatPalette(url = server.baseUrl() + "/movie/viewer/secret/201.mp4", title = "The Quiet Lighthouse",
                startPositionMs = 300L)
            val controller = PlaybackController(context, item, SessionCallbacks())
            controller.load(item)
            controller.player.pause()
            runUntil(controller) { !it.isBuffering || it.isFatal }
            assertTrue(controller.player.currentPosition >= 300L)
            assertEquals(1, controller.stateFlow.value.audioTracks.size)
            controller.player.play()
            runUntil(controller) { it.isEnded || it.isFatal }
            assertTrue(controller.stateFlow.value.isEnded)
            assertEquals(500L, controller.stateFlow.value.durationMs)
            controller.release()
        }
    }

    @Test
    fun aMissingStreamIsRetriedWithBackoff() {
        StandIn.start().use { server ->
            val item = ChatPalette(url = server.baseUrl() + "/movie/viewer/secret/999.mp4")
            val controller = PlaybackController(context, item, SessionCallbacks())
            controller.load(item)
            runUntil(controller) { it.isRecovering || it.isFatal }
            val state = controller.stateFlow.value
            // 404 is no bucket of its own: unknown errors are retried by the controller's recovery.
            assertTrue(state.isRecovering && state.isBuffering && !state.isFatal)
            assertEquals(1, controller.stallCount)
            controller.release()
        }
    }
}
