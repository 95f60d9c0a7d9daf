/*
 * Runs the detail page and the favourites list under Robolectric against a local server from
 * StandIn.start(), which also serves the TMDB base path set as a system property. Each test
 * instance builds a Catalogue, SettingsSync and StreamRepository on that server. It passes a
 * DetailViewModel and a HistoryViewModel to DetailScreen or FavoritesScreen. @Before adds an
 * Xtream source, refreshes the playlist, resets config and profiles, writes a session, then syncs
 * settings; stop() runs when the host rule ends.
 */
package screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.TmdbClient
import app.category.MovieEntity
import app.detail.DetailKind
import app.detail.DetailViewModel
import app.guide.GuideFixture
import app.network.StandIn
import app.outcome.AppDispatchers
import app.playback.PlayableItem
import app.player2.SeriesQueue
import app.playlist.Catalogue
import app.playlist.ProfileRepository
import app.playlist.SavedItemRepository
import app.playlist.SettingsSync
import app.playlist.StreamRepository
import app.preferences.ProfileListStore
import app.preferences.ConfigJsonStore
import app.preferences.SessionDataStore
import app.preferences.SessionRepository
import app.preferences.appConfigDataStore
import app.preferences.profilesDataStore
import app.preferences.writeSession
import app.xtream.XtreamApiService
import app.xtream.model.XtreamSession
import history.HistoryViewModel
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The detail page and favourites on the screen: the stand-in's catalogue synced into Room, details and TMDB from the stand-in. */
@Config(qualifiers = "w1920dp-h1080dp")
@RunWith(RobolectricTestRunner::class)
class DetailScreenTest {
    // The compose host activity; the fixture closes once it has closed and the screen's view models have stopped.
    @get:Rule(order = 0) val host = GuideFixture.host { stop() }
    /**
     * Sits inside the host rule, so the compose activity is torn down before stop() runs.
     */
    @get:Rule(order = 1) val compose = createAndroidComposeRule<ComponentActivity>()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Set during construction, before streams creates its TmdbClient below, and cleared again in
     * stop().
     */
    private val server = StandIn.start().also { System.setProperty(TmdbClient.BASE_URL_PROPERTY, it.baseUrl() + "/tmdb/3/") }
    private val catalogue = Catalogue(context, server.baseUrl())
    private val settings = SettingsSync(StandIn.adminApi(server), ConfigJsonStore(context))
    private val streams = StreamRepository(
        XtreamApiService(StandIn.http, StandIn.json, AppDispatchers(), catalogue.strings),
        TmdbClient(StandIn.http, StandIn.json, AppDispatchers()),
        settings,
        SessionRepository(context),
        catalogue.strings,
    )
    private val details = DetailViewModel(catalogue.repo, streams)
    private val favourites = HistoryViewModel(SavedItemRepository(catalogue.db.savedItemDao(), ProfileRepository(ProfileListStore(context))))
    private var sourceKey = ""
    /**
     * Every onPlay call made through show() appends here, so tests can check the source and series
     * queue that were passed.
     */
    private val played = mutableListOf<Pair<PlayableItem, SeriesQueue?>>()

    /**
     * The session is written in the same edit that clears the session store, so the store never
     * sits empty between the two. syncSettings runs last, with that session in place.
     */
    @Before fun signIn() = runBlocking {
        sourceKey = catalogue.addXtream().sourceKey
        catalogue.repo.refreshPlaylist {}
        context.appConfigDataStore.edit { it.clear() }
        context.profilesDataStore.edit { it.clear() }
        SessionDataStore.getInstance(context).edit { it.clear(); it.writeSession(XtreamSession(server.baseUrl(), "viewer", "secret", null)) }
        settings.syncSettings()
    }

    private fun stop() {
        // The view models' work on the ended test's main looper would hold up the next test's writes.
        details.viewModelScope.cancel()
        favourites.viewModelScope.cancel()
        System.clearProperty(TmdbClient.BASE_URL_PROPERTY)
        // The database and server close last, after the view models that could still use them have
        // been cancelled.
        catalogue.db.close()
        server.close()
    }

    /**
     * Builds a movie row. Only id, name and category vary; the fixed 3.5 is what related titles
     * show as ★ 3.5.
     */
    private fun movie(id: Int, name: String, category: String) =
        MovieEntity(id, null, name, null, 3.5, category, "mp4", id.toLong(), sourceKey, null)

    /**
     * Waits up to 30 s for at least one node showing the text.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(30_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Composes DetailScreen with the shared view models; onPlay records into played, and onOpen
     * ignores related-title clicks by default.
     */
    private fun show(kind: DetailKind, id: Int, onOpen: (DetailKind, Int) -> Unit = { _, _ -> }) =
        compose.setContent { DetailScreen(kind, id, { src, queue -> played += src to queue }, onOpen, {}, details, favourites) }

    @Test
    fun `a movie's page shows its TMDB cast and related titles, and its trailer falls back to another app`() {
        // Two movies in categories 10 and 11; only the one in movie 201's category is expected
        // among the related titles.
        runBlocking { catalogue.db.streamDao().insertMovies(listOf(movie(210, "Harbour Lights", "10"), movie(211, "Paper Moons", "11"))) }
        var opened: Pair<DetailKind, Int>? = null
        show(DetailKind.MOVIE, 201) { kind, id -> opened = kind to id }
        waitFor("Ana Moor")
        compose.onNodeWithText("Ben Hale").assertExists()
        waitFor("Harbour Lights")
        compose.onNodeWithText("Paper Moons").assertDoesNotExist()
        // A related title's click goes to onOpen as kind and id; the screen does not navigate
        // itself.
        compose.onNodeWithText("Harbour Lights").performClick()
        assertEquals(DetailKind.MOVIE to 210, opened)

        // The trailer is expected to show the fallback message instead of playing.
        compose.onNodeWithText("Trailer").performClick()
        waitFor("This trailer can't be played here.")
        // The fallback's button takes the remote's focus, so OK opens the other app.
        compose.onNode(hasText("Open in another app") and hasClickAction()).assertIsFocused().performClick()
        // Robolectric records the intent the click started, and its data must be the trailer's
        // watch URL.
        assertEquals("https://www.youtube.com/watch?v=trailer9001", shadowOf(compose.activity).nextStartedActivity.dataString)
        // The fallback closes once the other app has been opened.
        compose.onNodeWithText("This trailer can't be played here.").assertDoesNotExist()
    }

    @Test
    fun `a series episode plays with its season as the queue`() {
        show(DetailKind.SERIES, 301)
        waitFor("2. Signal Failure")
        compose.onNodeWithText("2. Signal Failure").performClick()
        // Waits up to 5 s for onPlay to record into played.
        compose.waitUntil(5_000) { played.isNotEmpty() }
        val (source, queue) = played.single()
        // The URL uses the series path with episode id 3012 and its extension; the title joins
        // series and episode names with a middle dot.
        assertEquals(server.baseUrl() + "/series/viewer/secret/3012.mp4", source.url)
        assertEquals("Northern Line · Signal Failure", source.title)
        // The queue is the whole season, 3011 and 3012, and startIndex 1 points at the clicked
        // second episode.
        assertEquals(listOf("3011", "3012") to 1, queue!!.episodes.map { it.id } to queue.startIndex)
    }

    @Test
    fun `saving on the page lists the title in favourites, and removing it there unsaves it`() {
        // As TvRoot shows them: the page in place of Favorites, each composed afresh when the other closes.
        var onPage by mutableStateOf(false)
        // Receives the id from FavoritesScreen's open callback; stays -1 until an item is opened.
        var opened = -1
        compose.setContent {
            if (onPage) DetailScreen(DetailKind.MOVIE, 201, { _, _ -> }, { _, _ -> }, {}, details, favourites)
            else FavoritesScreen({ opened = it }, {}, {}, favourites)
        }
        compose.onNodeWithText("Nothing saved yet. Add movies and series from their pages.").assertExists()
        // Flipping onPage recomposes the branch above, disposing FavoritesScreen and composing a
        // fresh DetailScreen.
        onPage = true
        waitFor("My List")
        // Saving turns the label into In My List.
        compose.onNodeWithText("My List").performClick()
        waitFor("In My List")
        onPage = false
        // Back on favourites, the count text reflects the one saved title.
        waitFor("1 saved item")
        compose.onNodeWithText("The Quiet Lighthouse").performClick()
        assertEquals(201, opened)
        // After removal, both the empty favourites text and the page's My List label come back, so
        // both screens share saved state through favourites.
        compose.onNodeWithText("Remove").performClick()
        waitFor("Nothing saved yet. Add movies and series from their pages.")
        onPage = true
        waitFor("My List")
    }

    @Test
    fun `related titles are at most 18 others of the same category`() = runBlocking {
        // 25 movies in category 10 and one in 11, so the cap of 18 is reached and the other
        // category can be shown as excluded.
        catalogue.db.streamDao().insertMovies((1..25).map { movie(400 + it, "Drama $it", "10") } + movie(500, "Comedy", "11"))
        // Called directly as a suspend function, without composing the screen.
        val related = details.loadRelatedItems(DetailKind.MOVIE, 201)
        assertEquals(18, related.size)
        // Neither the movie itself nor movie 500 from the other category appears.
        assertFalse(related.any { it.id == 201 || it.id == 500 })
        // The subtitle is the rating 3.5 set by movie(), prefixed with a star.
        assertEquals("★ 3.5", related.first().subtitle)
    }

    @Test
    fun `a season chip switches the episodes shown`() {
        show(DetailKind.SERIES, 301)
        waitFor("1. Last Stop")
        // useUnmergedTree finds the chip's text even when the chip merges its children's
        // semantics.
        compose.onNodeWithText("Season 2", useUnmergedTree = true).performClick()
        waitFor("1. New Timetable")
        // Season 1's episode is gone, so the list was replaced.
        compose.onNodeWithText("1. Last Stop").assertDoesNotExist()
    }
}
