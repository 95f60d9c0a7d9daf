package tv.search

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.guide.GuideFixture
import app.network.StandIn
import app.outcome.AppDispatchers
import app.playlist.Catalogue
import app.playlist.SettingsSync
import app.playlist.StreamRepository
import app.preferences.ConfigJsonStore
import app.preferences.SessionDataStore
import app.preferences.SessionRepository
import app.preferences.writeSession
import app.playback.PlayableItem
import app.search.SearchViewModel
import app.TmdbClient
import app.xtream.XtreamApiService
import app.xtream.model.XtreamSession
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp")
class SearchScreenTest {
    // The compose host activity; the fixture closes once it has closed and the screen's view models have stopped.
    @get:Rule(order = 0) val host = GuideFixture.host { stop() }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<ComponentActivity>()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = StandIn.start()
    private val catalogue = Catalogue(context, server.baseUrl())
    private val vm = SearchViewModel(
        catalogue.repo,
        StreamRepository(
            XtreamApiService(StandIn.http, StandIn.json, AppDispatchers(), catalogue.strings),
            TmdbClient(StandIn.http, StandIn.json, AppDispatchers()),
            SettingsSync(StandIn.adminApi(server), ConfigJsonStore(context)),
            SessionRepository(context),
            catalogue.strings,
        ),
    )

    private fun stop() {
        catalogue.db.close()
        server.close()
    }

    /**
     * Each character is clicked as a key label, so "DEMO" presses D, E, M and O. Each label must
     * match exactly one node.
     */
    private fun type(keys: String) = keys.forEach { compose.onNodeWithText(it.toString()).performClick() }

    @Test
    fun `a query typed on the keyboard finds movies, series and channels, and a movie opens its page`() {
        // The demo catalogue under the active source: every title's name holds "Demo".
        runBlocking {
            catalogue.addXtream()
            // The demo catalogue is loaded for the source that was just added.
            catalogue.repo.refreshDemo()
        }
        val opened = mutableListOf<Int>()
        compose.setContent { SearchScreen(vm, { opened += it }, {}, {}) }
        type("DEMO")
        // The screen counts 18 movies, 12 series and 20 channels, which makes 50 results. The test
        // waits for that total before reading the state flow.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("50 results for \"DEMO\"").fetchSemanticsNodes().isNotEmpty() }
        val results = vm.results.value
        assertEquals(listOf(18, 12, 20), listOf(results.movies.size, results.series.size, results.channels.size))
        assertEquals("Demo Channel 1", results.channels.first().name)
        compose.onNodeWithText("Demo Movie 1").performClick()
        // The first callback received id 1, the id of the clicked movie.
        assertEquals(listOf(1), opened)
    }

    @Test
    fun `a blank query shows the top picks and searches nothing, however many spaces it holds`() {
        runBlocking {
            catalogue.addXtream()
            catalogue.repo.refreshDemo()
        }
        compose.setContent { SearchScreen(vm, {}, {}, {}) }
        // Two presses of the Space key leave a query of two spaces, "  ".
        compose.onNodeWithText("Space").performClick()
        compose.onNodeWithText("Space").performClick()
        compose.waitForIdle()
        assertEquals("  ", vm.query.value)
        compose.onNodeWithText("TOP PICKS").assertExists()
        compose.onNodeWithText("Start typing to search").assertExists()
        // Movies, series and channels all sum to 0, so a whitespace-only query ran no search.
        assertEquals(0, vm.results.value.movies.size + vm.results.value.series.size + vm.results.value.channels.size)
    }

    @Test
    fun `a found channel plays from the provider's live URL`() {
        runBlocking {
            catalogue.addXtream()
            catalogue.repo.refreshPlaylist {}
            SessionDataStore.getInstance(context).edit { it.clear(); it.writeSession(XtreamSession(server.baseUrl(), "viewer", "secret", null)) }
        }
        val played = mutableListOf<PlayableItem>()
        compose.setContent { SearchScreen(vm, {}, {}, { played += it }) }
        // Four key presses give the query "HARB", which is expected to find the channel "Harbour
        // News".
        type("HARB")
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Harbour News").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Harbour News").performClick()
        // The live URL is built on the model's scope: the main looper runs its steps.
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); played.isNotEmpty() }
        // The URL is built from the session's server, username and password plus the channel's
        // stream id and a .ts suffix, for example base/live/viewer/secret/101.ts.
        assertEquals(server.baseUrl() + "/live/viewer/secret/101.ts", played.single().url)
        assertEquals("Harbour News", played.single().title)
        assertTrue(played.single().isLive)
    }
}
