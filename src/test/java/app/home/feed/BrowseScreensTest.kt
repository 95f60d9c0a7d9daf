package app.home.feed

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.network.StandIn
import app.playlist.Catalogue
import app.xtream.model.AdPlacement
import com.veltevan.tv.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp")
class BrowseScreensTest {
    // The compose host activity, registered as a test manifest would register it.
    @get:Rule(order = 0) val host = object : ExternalResource() {
        override fun before() = shadowOf(ApplicationProvider.getApplicationContext<Context>().packageManager)
            .addActivityIfNotPresent(ComponentName(ApplicationProvider.getApplicationContext<Context>(), ComponentActivity::class.java)).let { }
    }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<ComponentActivity>()
    private val server = StandIn.start()
    private val catalogue = Catalogue(ApplicationProvider.getApplicationContext(), server.baseUrl())

    @After fun stop() {
        catalogue.db.close()
        server.close()
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun `movies of the stand-in's catalogue are filtered by the category chosen in the panel, and a poster opens its title`() {
        runBlocking {
            catalogue.addXtream()
            catalogue.repo.refreshPlaylist {}
        }
        val opened = mutableListOf<Int>()
        compose.setContent { moviesScreen(CatalogViewModel(catalogue.repo)) { opened += it.id } }
        compose.waitUntil(10_000) { shown("Paper Crowns") && shown("The Quiet Lighthouse") }
        compose.onNodeWithText("2 TITLES").assertExists()

        compose.onNodeWithText("Movies").performClick()
        compose.onNodeWithText("All movies").assertExists()
        compose.onNodeWithText("Drama").assertExists()
        compose.onNodeWithText("Comedy").performClick()
        compose.waitUntil(5_000) { !shown("The Quiet Lighthouse") }
        compose.onNodeWithText("1 TITLE").assertExists()
        compose.onNodeWithText("Drama").assertDoesNotExist()

        // The poster in the grid (the hero shows the same title above it).
        compose.onAllNodesWithText("Paper Crowns")[1].performClick()
        assertEquals(listOf(202), opened)
    }

    private fun posters(n: Int) = (1..n).map { PosterUi(it, null, "Title $it", null, 5.0 - it / 10.0) }

    private fun browse(posters: List<PosterUi>, selected: String?) = compose.setContent {
        categoryBrowser("Movies", "FEATURED", R.string.tv_all_movies, emptyList(), emptyMap(), posters.size, selected, {}, posters, {}, AdPlacement.MOVIES)
    }

    @Test
    fun `rails show on the unfiltered list of more than eight posters`() {
        browse(posters(9), null)
        compose.onNodeWithText("Trending").assertExists()
        compose.onNodeWithText("New releases").assertExists()
    }

    @Test
    fun `eight posters show the grid without rails`() {
        browse(posters(8), null)
        compose.onAllNodesWithText("Title 8").onFirst().assertExists()
        compose.onNodeWithText("Trending").assertDoesNotExist()
        compose.onNodeWithText("New releases").assertDoesNotExist()
    }

    @Test
    fun `a chosen category hides the rails however many posters it has`() {
        browse(posters(12), "10")
        compose.onAllNodesWithText("Title 1").onFirst().assertExists()
        compose.onNodeWithText("Trending").assertDoesNotExist()
        compose.onNodeWithText("New releases").assertDoesNotExist()
    }
}
