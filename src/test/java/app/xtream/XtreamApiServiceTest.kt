/*
 * Calls XtreamApiService against the StandIn server with a working session. It checks account
 * info, category and stream lists, series detail and URL building. Failures surface in two ways:
 * rejected credentials give a null account, and list calls throw an IllegalStateException whose
 * message is a resolved app string. The server is closed after each test.
 */
package app.xtream

import androidx.test.core.app.ApplicationProvider
import app.network.StandIn
import app.outcome.AppDispatchers
import app.strings.StringResolver
import app.xtream.model.CategoryType
import app.xtream.model.Season
import app.xtream.model.XtreamSession
import com.veltevan.tv.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XtreamApiServiceTest {
    private val server = StandIn.start()
    private val strings = StringResolver(ApplicationProvider.getApplicationContext())
    private val service = XtreamApiService(StandIn.http, StandIn.json, AppDispatchers(), strings)
    /**
     * The base URL ends in a slash, which apiUrl must not double, as the last test shows.
     */
    private val session = XtreamSession(server.baseUrl() + "/", "viewer", "secret", null)

    @After fun stop() = server.close()

    @Test
    fun `sign-in reads the account and a category lists its streams`() = runBlocking {
        val account = service.fetchAccountInfo(session)!!
        assertEquals("Active", account.status)
        assertEquals(2, account.maxConnections)
        assertEquals(listOf("News", "Sports"), service.entityApiData(session, CategoryType.LIVE).map { it.name })
        // The params go into the query as given, so category_id narrows the list to that category.
        // The lambda keeps only each stream's name.
        val news = service.entityExtractor(session, mapOf("action" to "get_live_streams", "category_id" to "1"), "channel") { it.stringValue("name") }
        assertEquals(listOf("Harbour News", "City Report"), news)
    }

    @Test
    fun `series info gives sorted seasons and episodes with their extension`() = runBlocking {
        val detail = service.fetchSeriesInfo(session, 301)!!
        // Seasons come sorted by number, and episode ids come in the order 3011, 3012, 3021.
        assertEquals(listOf(Season(1), Season(2)), detail.seasons)
        assertEquals(listOf("3011", "3012", "3021"), detail.episodes.map { it.id })
        assertEquals("mp4", detail.episodes[0].containerExtension)
        // An unknown series id gives null, not an exception.
        assertNull(service.fetchSeriesInfo(session, 999))
    }

    @Test
    fun `a wrong password gives no account and a rejected line for lists`() = runBlocking {
        val wrong = session.copy(password = "nope")
        // The account call turns the rejection into null, while the list call below throws
        // instead.
        assertNull(service.fetchAccountInfo(wrong))
        try {
            service.entityApiData(wrong, CategoryType.VOD)
            fail()
        } catch (e: IllegalStateException) {
            // The message is compared with the resolved string resource, so the check follows the
            // app's own text.
            assertEquals(strings.resolve(R.string.net_line_rejected), e.message)
        }
    }

    @Test
    fun `an HTTP error is turned into its message`() = runBlocking {
        try {
            // A path that doesn't exist gives a 404, which becomes the net_xtream_404 text.
            service.entityApiData(session.copy(serverUrl = server.baseUrl() + "/nowhere"), CategoryType.LIVE)
            fail()
        } catch (e: IllegalStateException) {
            assertEquals(strings.resolve(R.string.net_xtream_404), e.message)
        }
    }

    @Test
    fun `the API URL trims the server's slashes and encodes the credentials`() {
        val url = XtreamApiService.apiUrl(XtreamSession("http://127.0.0.1:8080//", "a b", "p&q", null), mapOf("action" to "get_series"))
        // Repeated trailing slashes become one before player_api.php. The space becomes %20, not
        // +, and & becomes %26, so the password can't split into a second parameter.
        assertEquals("http://127.0.0.1:8080/player_api.php?username=a%20b&password=p%26q&action=get_series", url.toString())
    }
}
