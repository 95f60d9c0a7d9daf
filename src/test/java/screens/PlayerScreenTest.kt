/*
 * Drives PlayerScreen under Robolectric with a PlayerFixture that supplies the view model, a
 * progress store and a local server. Each test composes the screen with a PlayableItem and,
 * optionally, a ChannelWindow or SeriesQueue. It then steps the compose main clock one frame at a
 * time through fixture.waitFor until the view model shows the expected media item or controller
 * state. Key presses reach the activity as down and up pairs.
 */
package screens

import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.guide.GuideFixture
import app.playback.PlayableItem
import app.player2.ChannelWindow
import app.player2.PlayerFixture
import app.player2.QueueEpisode
import app.player2.SeriesQueue
import app.player2.ZapChannel
import app.xtream.model.MediaType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp")
class PlayerScreenTest {
    @get:Rule(order = 0) val host = GuideFixture.host()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<ComponentActivity>()
    private val fixture = PlayerFixture()

    /**
     * Each call advances the compose test clock by one frame; it is handed to fixture.waitFor.
     */
    private val frame = { compose.mainClock.advanceTimeByFrame() }

    @After fun close() = fixture.close()

    /**
     * A full press is ACTION_DOWN followed by ACTION_UP for the same key code.
     */
    private fun press(code: Int) {
        compose.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        compose.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
    }

    @Test
    fun `channel up on a live channel zaps to the next channel and shows its card`() {
        val vm = fixture.viewModel()
        val live = fixture.server.baseUrl() + "/live/viewer/secret/"
        // ChannelWindow(0, channels) starts at index 0, Harbour News, so CHANNEL_UP should move to
        // index 1.
        val channels = arrayListOf<Any?>(
            ZapChannel(101, 1, "Harbour News", null, live + "101.ts"),
            ZapChannel(102, 2, "City Report", null, live + "102.ts"),
        )
        compose.setContent {
            PlayerScreen(PlayableItem(live + "101.ts", "Harbour News", isLive = true), ChannelWindow(0, channels), null, {}, vm)
        }
        assertTrue(fixture.waitFor(frame) { vm.mediaItem?.url == live + "101.ts" })
        press(KeyEvent.KEYCODE_CHANNEL_UP)
        assertTrue(fixture.waitFor(frame) { vm.mediaItem?.url == live + "102.ts" })
        assertEquals("City Report", vm.mediaItem!!.title)
        // The channel card shows number and name joined by two spaces.
        compose.onNodeWithText("2  City Report").assertExists()
    }

    @Test
    fun `an episode that ends is followed by the next in the queue`() {
        val vm = fixture.viewModel()
        val series = fixture.server.baseUrl() + "/series/viewer/secret/"
        val queue = SeriesQueue("Northern Line", arrayListOf(
            QueueEpisode("3011", "Last Stop", "mp4", null, "S1 E1"),
            QueueEpisode("3012", "Signal Failure", "mp4", null, "S1 E2"),
        ), 0)
        // No channel window is given, and the queue starts at index 0, episode 3011.
        compose.setContent { PlayerScreen(PlayableItem(series + "3011.mp4", "Northern Line · Last Stop"), null, queue, {}, vm) }
        // The stand-in's stream lasts half a second.
        assertTrue(fixture.waitFor(frame) { vm.mediaItem?.url == series + "3012.mp4" })
        assertEquals("Northern Line · Signal Failure", vm.mediaItem!!.title)
    }

    @Test
    fun `a movie resumes from its saved progress, fast-forward seeks, and leaving saves the progress`() {
        // A saved position of 45 000 ms out of 5 820 000 ms, which the player should take as its
        // start position.
        runBlocking { fixture.progress.saveProgress("movie_201", MediaType.MOVIE, 201, "The Quiet Lighthouse", null, 45_000L, 5_820_000L) }
        val vm = fixture.viewModel()
        // A stream that never loads keeps the position where the keys put it.
        val url = "http://127.0.0.1:9/movie/viewer/secret/201.mp4"
        // Setting shown to false removes PlayerScreen from composition, and that exit is where
        // progress is saved.
        var shown by mutableStateOf(true)
        compose.setContent { if (shown) PlayerScreen(PlayableItem(url, "The Quiet Lighthouse"), null, null, {}, vm) }
        assertTrue(fixture.waitFor(frame) { vm.playbackController?.sourceConfig?.startPositionMs == 45_000L })
        // One fast-forward moves from 45 000 to the 55 000 checked below, a 10 000 ms step.
        press(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
        shown = false
        // runBlocking inside the condition reads the stored position on each frame until it is 55
        // 000.
        assertTrue(fixture.waitFor(frame) { runBlocking { fixture.progress.loadProgress("movie_201")?.position } == 55_000L })
        // After leaving, the view model holds no media item.
        assertEquals(null, vm.mediaItem)
    }

    @Test
    fun `a speed picked in the player's sheet is the player's speed`() {
        val vm = fixture.viewModel()
        // The same never-loading URL as above; only the controller's parameters are checked.
        compose.setContent { PlayerScreen(PlayableItem("http://127.0.0.1:9/movie/viewer/secret/201.mp4", "The Quiet Lighthouse"), null, null, {}, vm) }
        assertTrue(fixture.waitFor(frame) { vm.playbackController != null })
        compose.onNodeWithText("Speed").performClick()
        compose.onNodeWithText("1.5x").performClick()
        // Reads the speed from the controller's player directly: 1.5f for the 1.5x entry.
        assertEquals(1.5f, vm.playbackController!!.player.playbackParameters.speed)
    }
}
