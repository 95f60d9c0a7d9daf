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
import guide.GuideScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import playback.PlaybackSource

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp")
class GuideScreenTest {
    @get:Rule(order = 0) val host = GuideFixture.host()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<ComponentActivity>()
    private val now = System.currentTimeMillis()
    private val fixture = GuideFixture(listOf(
        "harbour.news" to Triple("Closing Bell", now - 600_000L, now + 3_600_000L),
        "harbour.news" to Triple("Night Desk", now + 3_600_000L, now + 7_200_000L),
    ))

    @After fun stop() = fixture.close()

    @Test
    fun `the guide shows the imported programmes of each channel, plays nothing for one still on air`() {
        kotlinx.coroutines.runBlocking { fixture.epg.importEpg() }
        val vm = fixture.guide()
        var played: PlaybackSource? = null
        compose.setContent { WithViewModel(vm) { GuideScreen(onPlay = { played = it }) } }
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Closing Bell").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Night Desk").assertExists()
        // The guide's clock ticks every minute: time stands still from here on.
        compose.mainClock.autoAdvance = false

        // Catch-up is for programmes that have ended (GuideRulesTest): OK on one on air plays nothing.
        compose.onNode(hasText("Closing Bell") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertEquals(null, played)
    }
}
