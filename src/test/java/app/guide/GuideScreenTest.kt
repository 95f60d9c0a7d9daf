/*
 * Renders GuideScreen on a TV-sized Robolectric screen over a GuideFixture with three Harbour News
 * programmes, then presses titles and day chips through semantics actions. showGuide imports the
 * EPG, composes the screen with the guide view model, waits for the grid and then freezes the
 * compose clock. After that point, ok presses a title and pumps the main looper until onPlay
 * fires. The host rule is ordered outside the compose rule, and its callback closes the fixture.
 */
package app.guide

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import android.os.Looper
import android.text.format.DateFormat
import guide.GuideScreen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import playback.PlaybackSource
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp")
class GuideScreenTest {
    /**
     * Order 0 makes this the outer rule, so the fixture closes only after the compose rule has
     * finished.
     */
    @get:Rule(order = 0) val host = GuideFixture.host { fixture.close() }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<ComponentActivity>()
    private val now = System.currentTimeMillis()
    // The grid holds the programmes that have not ended when it loads: this one ends soon after.
    private val lastCallEnd = now + 30_000L
    /**
     * "Last Call" started 40 minutes before now and ends at lastCallEnd. "Closing Bell" starts
     * exactly then, and "Night Desk" starts an hour after now.
     */
    private val fixture = GuideFixture(listOf(
        "harbour.news" to Triple("Last Call", now - 2_400_000L, lastCallEnd),
        "harbour.news" to Triple("Closing Bell", lastCallEnd, now + 3_600_000L),
        "harbour.news" to Triple("Night Desk", now + 3_600_000L, now + 7_200_000L),
    ))
    /**
     * Set by onPlay. It stays null while nothing has been played.
     */
    private var played: PlaybackSource? = null


    private fun showGuide() {
        // The import completes before the view model is built, so the grid loads the imported
        // programmes.
        kotlinx.coroutines.runBlocking { fixture.epg.importEpg() }
        val vm = fixture.guide()
        compose.setContent { WithViewModel(vm) { GuideScreen(onPlay = { played = it }) } }
        // "Closing Bell" showing means the grid has loaded. The wait allows up to 20 s.
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Closing Bell").fetchSemanticsNodes().isNotEmpty() }
        // The guide's clock ticks every minute: time stands still from here on.
        compose.mainClock.autoAdvance = false
    }

    /**
     * Presses the clickable node with that text, then pumps the main looper for up to 60 rounds of
     * 50 ms, about three seconds. It stops early once played is set and never fails by itself.
     */
    private fun ok(title: String) {
        compose.onNode(hasText(title) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        for (i in 0 until 60) {
            if (played != null) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun `the guide shows the imported programmes of each channel, plays nothing that has not ended, and the day chips move the window`() {
        showGuide()
        compose.onNodeWithText("Night Desk").assertExists()
        // "Closing Bell" has not ended, so pressing it must leave played null.
        ok("Closing Bell")
        assertEquals(null, played)

        // Yesterday's chip moves the window back a day: the header shows yesterday's date.
        val day = SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEEMMMd"), Locale.getDefault())
        // With autoAdvance off, one frame has to be advanced by hand before the header shows the
        // new day.
        compose.onNode(hasText("Yesterday") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        compose.mainClock.advanceTimeByFrame()
        // The substring match lets the header hold more than the formatted day, which uses the
        // locale's weekday, month and day pattern.
        compose.onNode(hasText(day.format(Date(now - 86_400_000L)), substring = true)).assertExists()
        compose.onNodeWithText("Today").assertExists()
    }

    @Test
    fun `OK on an archived channel's programme that has ended plays its timeshift URL`() {
        showGuide()
        compose.onNodeWithText("Last Call").assertExists()
        // Waits in real time until "Last Call" has ended, which is at most about 30 s after the
        // test instance was built.
        while (System.currentTimeMillis() <= lastCallEnd) Thread.sleep(200)
        ok("Last Call")
        assertEquals("Harbour News \u00b7 Last Call", played?.title)
        // The timeshift URL has to start with the server's base URL, the path, the credentials and
        // stream 101. The trailing "&" means more parameters follow.
        assertEquals(true, played!!.url.startsWith(fixture.server.baseUrl() + "/streaming/timeshift.php?username=viewer&password=secret&stream=101&"))
    }
}
