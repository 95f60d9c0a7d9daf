/*
 * Checks PlayerViewModel over a PlayerFixture in three ways. It checks where a movie resumes from
 * saved watch progress, and that a load replaced by a later one or cut off by cancelling the scope
 * leaves no session of its own. It also checks the order in which StopAction unwinds the player's
 * overlays on back. JUnit builds a new fixture for each test, and close tears it down afterwards.
 */
package app.player2

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.runtime.mutableStateOf
import app.playback.PlayableItem
import app.xtream.model.MediaType
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerViewModelTest {
    private val fixture = PlayerFixture()
    private val progress = fixture.progress

    @After fun close() = fixture.close()

    @Test
    fun aMovieResumesOnlyFromSavedProgressOverThirtySeconds() = runBlocking {
        // 45000 ms saved for 201 is over the 30 s line, so it resumes there; 20000 ms saved for
        // 202 is under it, so 202 starts at 0.
        progress.saveProgress("movie_201", MediaType.MOVIE, 201, "The Quiet Lighthouse", null, 45_000L, 5_820_000L)
        progress.saveProgress("movie_202", MediaType.MOVIE, 202, "Paper Crowns", null, 20_000L, 5_400_000L)
        val vm = fixture.viewModel()
        for ((id, start) in listOf("201.mp4" to 45_000L, "202.mkv" to 0L)) {
            val url = fixture.server.baseUrl() + "/movie/viewer/secret/" + id
            // Both the view model's mediaItem and the controller's sourceConfig must carry the
            // chosen start.
            PlaybackProgressTask(1, vm, url, PlayableItem(url)).load()
            assertEquals(start, vm.mediaItem!!.startPositionMs)
            assertEquals(start, vm.playbackController!!.sourceConfig!!.startPositionMs)
        }
    }

    @Test
    fun aTitleLookupThatALaterLoadReplacedOrThatWasCancelledStartsNoSession() {
        val movie = fixture.server.baseUrl() + "/movie/viewer/secret/201.mp4"
        val channel = fixture.server.baseUrl() + "/live/viewer/secret/101.ts"
        val replaced = fixture.viewModel()
        replaced.loadMediaItem(PlayableItem(movie))
        // The channel load replaces the movie load, whose title lookup may still be running.
        replaced.loadMediaItem(PlayableItem(channel, isChannel = true))
        val cancelled = fixture.viewModel()
        cancelled.loadMediaItem(PlayableItem(movie))
        // The scope is cancelled right after the movie load is started.
        cancelled.viewModelScope.cancel()
        val control = fixture.viewModel()
        control.loadMediaItem(PlayableItem(movie))
        // The control view model shows the movie's title lookup does complete against this server.
        assertTrue(fixture.waitFor { control.playbackController?.sourceConfig?.title == "The Quiet Lighthouse" })
        val end = System.currentTimeMillis() + 500
        // 500 ms more with the looper running gives any late lookup from the replaced or cancelled
        // load time to land.
        fixture.waitFor { System.currentTimeMillis() > end }
        // The replaced view model must still be on the channel, not switched back to the movie.
        assertEquals(channel, replaced.playbackController!!.sourceConfig!!.url)
        assertEquals(channel, replaced.mediaItem!!.url)
        assertNull(cancelled.playbackController)
    }

    @Test
    fun backClosesTheOptionSheetThenTheQueueThenTheControlsThenLeaves() {
        var left = 0
        val sheet = mutableStateOf<SheetSpec?>(SheetSpec("Speed", emptyList(), null) {})
        val queueOpen = mutableStateOf(true)
        val locked = mutableStateOf(true)
        val visible = mutableStateOf(true)
        // Each invoke undoes one layer: the sheet, then the queue, then locked and visible
        // together, then leaving.
        val back = StopAction({ left++ }, sheet, queueOpen, locked, visible, FocusRequester())
        val steps = (1..4).map {
            back.invoke()
            // Takes a snapshot of all five flags after each press.
            listOf(sheet.value != null, queueOpen.value, locked.value, visible.value, left > 0)
        }
        assertEquals(listOf(false, true, true, true, false), steps[0])
        assertEquals(listOf(false, false, true, true, false), steps[1])
        assertEquals(listOf(false, false, false, false, false), steps[2])
        assertEquals(listOf(false, false, false, false, true), steps[3])
    }
}
