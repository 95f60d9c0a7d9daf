package live

import android.os.Looper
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
import org.junit.After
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
    @get:Rule(order = 0) val host = GuideFixture.host()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<ComponentActivity>()
    private val now = System.currentTimeMillis()
    private val hour = 3_600_000L
    private val fixture = GuideFixture(listOf(
        "harbour.news" to Triple("Morning Desk", now - hour, now + hour),
        "harbour.news" to Triple("Midday Update", now + hour, now + 2 * hour),
        "harbour.news" to Triple("Evening Desk", now + 2 * hour, now + 3 * hour),
    ))

    @After fun stop() = fixture.close()

    @Test
    fun `the first channel shows its now and next from the imported guide, and OK plays it with the zap list`() {
        kotlinx.coroutines.runBlocking { fixture.epg.importEpg() }
        var played: Pair<PlaybackSource, ChannelList?>? = null
        val vm = fixture.live()
        compose.setContent { WithViewModel(vm) { LiveScreen(onPlay = { src, list -> played = src to list }, onOpenGuide = {}) } }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Morning Desk").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Midday Update").assertExists()
        compose.onNodeWithText("Evening Desk").assertExists()

        // OK on the channel.
        compose.onNode(hasText("Harbour News") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        for (i in 0 until 100) {
            if (played != null) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val (source, list) = played!!
        assertEquals(fixture.server.baseUrl() + "/live/viewer/secret/101.ts", source.url)
        assertEquals(true, source.isLive)
        assertEquals(0, list!!.startIndex)
        assertEquals(listOf(1, 2, 3), list.channels.map { (it as ZapChannel).number })
    }
}
