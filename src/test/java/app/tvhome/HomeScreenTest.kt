/*
 * Runs HomeScreen with a real CatalogViewModel, an in-memory Room database and the Xtream server
 * from StandIn.start(), plus a timing test of HeroCarousel. In the catalogue test, the view model
 * is given load lambdas that fetch through XtreamApiService and insert into the DAO. It also
 * observes the DAO's flows, so rows a load writes reach the screen through Room's change
 * notifications. The failure test swaps in loads that always fail, to check the error text and
 * Retry. Database and server belong to each test instance and are closed through the host
 * fixture's stop callback.
 */
package app.tvhome

import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import ads.AdViewModel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.guide.GuideFixture
import app.playlist.AdTracker
import app.preferences.AdsJsonStore
import app.category.LiveEntity
import app.category.MovieEntity
import app.category.SeriesEntity
import app.network.StandIn
import app.outcome.AppDispatchers
import app.outcome.ErrorState
import app.outcome.Outcome
import app.strings.StringResolver
import app.xtream.XtreamApiService
import app.xtream.intValue
import app.xtream.model.XtreamSession
import app.xtream.stringValue
import com.veltevan.core.database.IptvDatabase
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    // The compose host activity; the fixture closes once it has closed and the screen's view models have stopped.
    @get:Rule(order = 0) val host = GuideFixture.host { stop() }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<ComponentActivity>()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val strings = StringResolver(context)
    private val server = StandIn.start()
    /**
     * allowMainThreadQueries lets DAO calls run on the test's main thread, where Room would
     * otherwise throw.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, IptvDatabase::class.java).allowMainThreadQueries().build()
    private val catalog = db.streamDao()

    /**
     * The database is closed before the server; both are only closed once nothing on screen still
     * reads them.
     */
    private fun stop() {
        db.close()
        server.close()
    }

    /** The ad rotator's view model in the screen's store, as the app's view-model factory would put it there. */
    @Composable
    private fun WithAds(content: @Composable () -> Unit) {
        // remember keeps one store owner for the composition, so a recomposition doesn't build a
        // second AdViewModel.
        val owner = remember {
            object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }.also {
                val ads = AdViewModel(AdTracker(context, StandIn.adminApi(server), AdsJsonStore(context)))
                // Fetching the view model once through the provider puts it in the owner's store.
                // Later AdViewModel lookups inside the content find this same instance.
                ViewModelProvider(it, viewModelFactory { initializer { ads } })[AdViewModel::class.java]
            }
        }
        CompositionLocalProvider(LocalViewModelStoreOwner provides owner, content = content)
    }

    /**
     * Reads a Unix time sent as text, giving null when the text isn't a number.
     */
    private fun JsonObject.unix(key: String) = stringValue(key)?.toLongOrNull()

    @Test
    fun `home loads the stand-in's catalogue into the database and shows its rails`() {
        val service = XtreamApiService(StandIn.http, StandIn.json, AppDispatchers(), strings)
        val session = XtreamSession(server.baseUrl() + "/", "viewer", "secret", null)
        // The provider loads as the catalogue repository runs them: fetch, then store under the source key.
        val loads = listOf<suspend () -> Outcome<*>>(
            {
                // entityExtractor maps each JSON object of the response with the lambda. The id
                // and name are forced with !!, so an entry missing either throws.
                val rows = service.entityExtractor(session, mapOf("action" to "get_vod_streams"), "movie") {
                    // Fields the server doesn't supply are fixed values. The source key xtream is
                    // the one the view model's flows below observe.
                    MovieEntity(it.intValue("stream_id")!!, it.intValue("num"), it.stringValue("name")!!, null, 4.2, it.stringValue("category_id"), "mp4", it.unix("added"), "xtream", null)
                }
                catalog.insertMovies(rows)
                Outcome.Success(rows.size)
            },
            {
                val rows = service.entityExtractor(session, mapOf("action" to "get_series"), "series") {
                    SeriesEntity(it.intValue("series_id")!!, it.intValue("num"), it.stringValue("name")!!, null, it.stringValue("plot"), 4.5, it.stringValue("category_id"), it.unix("last_modified"), "xtream")
                }
                catalog.insertSeries(rows)
                Outcome.Success(rows.size)
            },
            {
                val rows = service.entityExtractor(session, mapOf("action" to "get_live_streams"), "channel") {
                    LiveEntity(it.intValue("stream_id")!!, it.intValue("num"), it.stringValue("name")!!, null, it.stringValue("epg_channel_id"), it.stringValue("category_id"), false, null, it.unix("added"), null, "xtream")
                }
                catalog.insertChannels(rows)
                Outcome.Success(rows.size)
            },
        )
        // The fourth flow is empty. The loads are the three lambdas above, in movie, series, live
        // order.
        val vm = CatalogViewModel(catalog.observeMovies("xtream"), catalog.observeSeries("xtream"), catalog.observeLiveChannels("xtream"), flowOf(emptyList()), loads, strings)
        compose.setContent { WithAds { HomeScreen(vm, {}, {}, {}, {}) } }
        // Loads run asynchronously, so the test waits up to 30 s for the live rail's heading
        // before checking the rest.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Live now").fetchSemanticsNodes().isNotEmpty() }
        // The heading counts the channels that the live load stored, three here.
        compose.onNodeWithText("3 CHANNELS").assertExists()
        compose.onNodeWithText("Trending movies").assertExists()
        compose.onNodeWithText("New series").assertExists()
        compose.onNodeWithText("Harbour News").assertExists()
        // The same name can appear in more than one place on screen, so the first match is enough.
        compose.onAllNodesWithText("Northern Line").onFirst().assertExists()
    }

    @Test
    fun `with every load failed and nothing stored, the first failure shows with Retry, which loads again`() {
        var calls = 0
        // Every call is counted and returns the same error.
        val failing: suspend () -> Outcome<*> = { calls++; ErrorState("Provider down") }
        val vm = CatalogViewModel(flowOf(emptyList()), flowOf(emptyList()), flowOf(emptyList()), flowOf(emptyList()), listOf(failing, failing, failing), strings)
        compose.setContent { WithAds { HomeScreen(vm, {}, {}, {}, {}) } }
        // With every load failed and every flow empty, the first failure's message is shown.
        compose.onNodeWithText("Provider down").assertExists()
        compose.onNodeWithText("Retry").performClick()
        compose.waitForIdle()
        // Three loads on the first attempt plus three after Retry make 6. Any other count means a
        // load was skipped or run twice.
        assertEquals(6, calls)
    }

    @Test
    fun `the hero advances every 8 seconds and wraps around`() {
        // Three items, so the counter runs from 01 / 03 to 03 / 03.
        val items = (1..3).map { HomeItem("Title $it", null, null, "FEATURED", "NOW", null, it) {} }
        // With auto-advance off, the clock only moves when the test advances it, so the carousel's
        // timer steps exactly as told.
        compose.mainClock.autoAdvance = false
        compose.setContent { HeroCarousel(items) }
        // One frame lets the first composition and its effects run.
        compose.mainClock.advanceTimeByFrame()
        compose.onNodeWithText("01 / 03").assertExists()
        // 8 s is one tick, so the second item shows.
        compose.mainClock.advanceTimeBy(8_000)
        compose.onNodeWithText("02 / 03").assertExists()
        // 16 s more is two ticks, 2 → 3 → 1, so the index wraps back to the first item.
        compose.mainClock.advanceTimeBy(16_000)
        compose.onNodeWithText("01 / 03").assertExists()
    }
}
