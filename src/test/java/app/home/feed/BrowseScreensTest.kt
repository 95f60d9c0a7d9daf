/*
 * Renders browse screens against the StandIn server. One test uses the full MoviesScreen over a
 * catalogue refreshed from the server. Other tests call categoryBrowser directly with generated
 * posters to check when the rails appear. WithModel seeds a ViewModelStore with this test's own
 * CatalogViewModel and AdViewModel, so the screens look up these exact instances. Cleanup runs
 * through the host rule's stop, which cancels both view-model scopes before closing the database
 * and the server.
 */
package app.home.feed

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.test.core.app.ApplicationProvider
import browse.MoviesScreen
import ads.AdViewModel
import app.guide.GuideFixture
import app.network.StandIn
import app.playlist.AdTracker
import app.preferences.AdsJsonStore
import app.playlist.Catalogue
import app.xtream.model.AdPlacement
import com.veltevan.tv.R
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp")
class BrowseScreensTest {
    // The compose host activity; the fixture closes once it has closed and the screen's view models have stopped.
    @get:Rule(order = 0) val host = GuideFixture.host { stop() }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<ComponentActivity>()
    /**
     * Each test instance starts its own server, and the catalogue points at its base URL.
     */
    private val server = StandIn.start()
    private val catalogue = Catalogue(ApplicationProvider.getApplicationContext(), server.baseUrl())

    /**
     * The ad model works over the same server's admin API, with its store in the application
     * context.
     */
    private val ads = AdViewModel(AdTracker(ApplicationProvider.getApplicationContext(), StandIn.adminApi(server), AdsJsonStore(ApplicationProvider.getApplicationContext())))
    private val vm = CatalogViewModel(catalogue.repo)

    /**
     * The scopes are cancelled first, so the models' work stops before the database and server
     * beneath it close.
     */
    private fun stop() {
        ads.viewModelScope.cancel()
        vm.viewModelScope.cancel()
        catalogue.db.close()
        server.close()
    }

    /** The browse and ad models in the screen's store, as the app's view-model factory would put them there. */
    @Composable
    private fun WithModel(content: @Composable () -> Unit) {
        // remember builds the owner once per composition, so a recomposition keeps the same store
        // and models.
        val owner = remember {
            object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }.also {
                // Each initializer returns one of the test's instances, and the factory picks the
                // initializer by the requested class.
                val factory = viewModelFactory { initializer { vm }; initializer { ads } }
                // Asking the provider once for each class puts that instance into the store. Later
                // lookups in the screen then get the stored instance back.
                ViewModelProvider(it, factory)[CatalogViewModel::class.java]
                ViewModelProvider(it, factory)[AdViewModel::class.java]
            }
        }
        CompositionLocalProvider(LocalViewModelStoreOwner provides owner, content = content)
    }

    /**
     * Unlike onNodeWithText, this returns false instead of failing when no node matches, so it can
     * be used inside waitUntil.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun `movies of the stand-in's catalogue are filtered by the category chosen in the panel, and a poster opens its title`() {
        // The Xtream source is added and the playlist refreshed before composing, so the screen
        // starts over a filled catalogue.
        runBlocking {
            catalogue.addXtream()
            catalogue.repo.refreshPlaylist {}
        }
        val opened = mutableListOf<Int>()
        compose.setContent { WithModel { MoviesScreen { opened += it } } }
        compose.waitUntil(30_000) { shown("Paper Crowns") && shown("The Quiet Lighthouse") }
        compose.onNodeWithText("2 TITLES").assertExists()

        // The category button of the category row opens the panel; its rows follow the row's chips.
        compose.onNodeWithText("ALL CATEGORIES").performClick()
        compose.onNodeWithText("All movies").assertExists()
        // "Comedy" shows both as a chip and as a panel row. The last match is taken as the panel
        // row.
        compose.onAllNodesWithText("Comedy").onLast().performClick()
        compose.waitUntil(30_000) { !shown("The Quiet Lighthouse") }
        // One matching movie gives the singular "1 TITLE". The panel has closed, and the category
        // button now reads "COMEDY".
        compose.onNodeWithText("1 TITLE").assertExists()
        compose.onNodeWithText("All movies").assertDoesNotExist()
        compose.onNodeWithText("COMEDY").assertExists()

        // The poster in the grid (the hero shows the same title above it).
        compose.onAllNodesWithText("Paper Crowns")[1].performClick()
        // opened receives the id of the pressed poster.
        assertEquals(listOf(202), opened)
    }

    /**
     * Posters are numbered 1 to n, and the fifth value falls by 0.1 per poster: 4.9 for poster 1
     * and 4.1 for poster 9.
     */
    private fun posters(n: Int) = (1..n).map { PosterUi(it, null, "Title $it", null, 5.0 - it / 10.0) }

    /**
     * Composes categoryBrowser with no categories, a total equal to the poster count, and the
     * given selection.
     */
    private fun browse(posters: List<PosterUi>, selected: String?) = compose.setContent {
        WithModel { categoryBrowser("Movies", "FEATURED", R.string.tv_all_movies, emptyList(), emptyMap(), posters.size, selected, {}, posters, {}, AdPlacement.MOVIES) }
    }

    @Test
    fun `rails show on the unfiltered list of more than eight posters`() {
        // Nine posters with no category chosen is the smallest case that shows rails.
        browse(posters(9), null)
        compose.onNodeWithText("Trending now").assertExists()
        compose.onNodeWithText("Top rated").assertExists()
    }

    @Test
    fun `eight posters show the grid without rails`() {
        // Eight posters is the limit: the grid shows but the rails do not.
        browse(posters(8), null)
        compose.onAllNodesWithText("Title 8").onFirst().assertExists()
        compose.onNodeWithText("Trending now").assertDoesNotExist()
        compose.onNodeWithText("Recently added").assertDoesNotExist()
    }

    @Test
    fun `a chosen category hides the rails however many posters it has`() {
        // Twelve posters would be enough for rails, but a chosen category ("10") turns them off.
        browse(posters(12), "10")
        compose.onAllNodesWithText("Title 1").onFirst().assertExists()
        compose.onNodeWithText("Trending now").assertDoesNotExist()
        compose.onNodeWithText("Recently added").assertDoesNotExist()
    }
}
