/*
 * Drives the live-TV screen under Robolectric at a 1920x1080 size, against a GuideFixture whose
 * guide has three back-to-back programmes on one channel. The single test imports the guide and
 * composes LiveScreen with the fixture's view model. It then follows one path: the now and next
 * titles appear, a click hands a source and channel list to onPlay, and a held centre key opens
 * the channel menu, whose favourites action writes to the fixture's saved store. Last, a category
 * chip swaps the listing. The steps share the played variable and the screen's state, so their
 * order matters.
 */
package live

import android.os.Looper
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import app.guide.GuideFixture
import app.guide.WithViewModel
import app.player2.ZapChannel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import player.ChannelList
import playback.PlaybackSource

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp")
class LiveScreenTest {
    /**
     * Order 0 makes this the outer rule around the compose rule at order 1. The lambda names
     * fixture, declared further down, and only reads it when called, after the instance is built.
     */
    @get:Rule(order = 0) val host = GuideFixture.host { fixture.close() }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<ComponentActivity>()
    /**
     * Taken once per test instance, so all programme windows are relative to construction: Morning
     * Desk spans one hour either side of now and is the one airing.
     */
    private val now = System.currentTimeMillis()
    private val hour = 3_600_000L
    /**
     * All three entries share one key, so they form one channel's schedule. Each Triple is title,
     * start and end in epoch milliseconds. For example, Midday Update runs from now + 3 600 000 to
     * now + 7 200 000.
     */
    private val fixture = GuideFixture(listOf(
        "harbour.news" to Triple("Morning Desk", now - hour, now + hour),
        "harbour.news" to Triple("Midday Update", now + hour, now + 2 * hour),
        "harbour.news" to Triple("Evening Desk", now + 2 * hour, now + 3 * hour),
    ))


    @Test
    fun `the first channel shows its now and next from the imported guide, OK plays it with the zap list, its menu adds it to favourites`() {
        // The import runs to completion on the test thread before the view model is made and the
        // screen is composed.
        kotlinx.coroutines.runBlocking { fixture.epg.importEpg() }
        // Holds the last onPlay call; null means nothing has played, which the polling loops below
        // rely on.
        var played: Pair<PlaybackSource, ChannelList?>? = null
        val vm = fixture.live()
        compose.setContent { WithViewModel(vm) { LiveScreen(onPlay = { src, list -> played = src to list }, onOpenGuide = {}) } }
        // Waits up to 30 s for the current programme; the next two come from the same import, so
        // they are checked at once.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Morning Desk").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Midday Update").assertExists()
        compose.onNodeWithText("Evening Desk").assertExists()

        // OK on the channel.
        compose.onNode(hasText("Harbour News") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        // The click reaches onPlay asynchronously, so this idles the main looper and sleeps 50 ms
        // up to 100 times, about 5 s. If nothing arrives, the !! below throws.
        for (i in 0 until 100) {
            if (played != null) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val (source, list) = played!!
        // The URL is the fixture server's base URL plus the live path for stream 101, and the
        // source is marked live.
        assertEquals(fixture.server.baseUrl() + "/live/viewer/secret/101.ts", source.url)
        assertEquals(true, source.isLive)
        // The zap list starts at index 0, the clicked channel, and holds channels numbered 1, 2
        // and 3 in order.
        assertEquals(0, list!!.startIndex)
        assertEquals(listOf(1, 2, 3), list.channels.map { (it as ZapChannel).number })

        // OK held on the focused channel (the remote repeats its key down) opens its menu and plays
        // nothing; the menu's first action saves the channel in the profile's favourites.
        played = null
        // requestFocusFromTouch leaves touch mode on the compose root, so the focus request and
        // key events that follow act as remote input.
        compose.runOnUiThread { compose.activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).requestFocusFromTouch() }
        compose.onNode(hasText("Harbour News") and hasClickAction()).performSemanticsAction(SemanticsActions.RequestFocus)
        // Two ACTION_DOWN events, the second with repeat count 1, then one ACTION_UP: the repeat
        // makes this a long press of DPAD_CENTER rather than a tap.
        for ((action, repeat) in listOf(KeyEvent.ACTION_DOWN to 0, KeyEvent.ACTION_DOWN to 1, KeyEvent.ACTION_UP to 0)) {
            compose.runOnUiThread { compose.activity.dispatchKeyEvent(KeyEvent(0, 0, action, KeyEvent.KEYCODE_DPAD_CENTER, repeat)) }
        }
        compose.onNode(hasText("Add to favourites") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        // Still null, so the long press did not also start playback.
        assertEquals(null, played)
        var saved = emptyList<String>()
        // The favourite is written asynchronously. Each pass reads the first emission of
        // savedItems and stops once it is non-empty, with the same 5 s bound as above.
        for (i in 0 until 100) {
            saved = runBlocking { fixture.saved.savedItems.first() }.map { it.name }
            if (saved.isNotEmpty()) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(listOf("Harbour News"), saved)

        // A category chip lists its channels and selects the first of them in the side panel.
        compose.onNode(hasText("Sports") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        // Waiting for exactly two matches, not just any: a single match would not show that both
        // the list and the side panel have updated.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Field Sports").fetchSemanticsNodes().size == 2 }
        // The earlier channel has left the tree, so the listing was replaced rather than extended.
        compose.onNodeWithText("Harbour News").assertDoesNotExist()
    }
}
