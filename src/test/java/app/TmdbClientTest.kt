/*
 * Tests TmdbClient against a StandIn server. The client is pointed at that server through a system
 * property, which is set as the server starts, before the client is built, and is cleared in
 * stop().
 */
package app

import app.network.StandIn
import app.outcome.AppDispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TmdbClientTest {
    /**
     * Property initializers run in order, so the base URL is set before tmdb below is constructed.
     */
    private val server = StandIn.start().also { System.setProperty(TmdbClient.BASE_URL_PROPERTY, it.baseUrl() + "/tmdb/3/") }
    private val tmdb = TmdbClient(StandIn.http, StandIn.json, AppDispatchers())

    @After fun stop() {
        System.clearProperty(TmdbClient.BASE_URL_PROPERTY)
        server.close()
    }

    @Test
    fun `cast in billing order up to the limit, and the trailer before a teaser`() = runBlocking {
        assertEquals(listOf("Ana Moor", "Ben Hale"), tmdb.fetchCredits("movie", 9001, "standin-key", 30).map { it.name })
        // A limit of 1 cuts the two-name cast down to its first-billed entry.
        assertEquals(1, tmdb.fetchCredits("movie", 9001, "standin-key", 1).size)
        assertEquals("trailer9001", tmdb.fetchTrailerKey("movie", 9001, "standin-key"))
        assertEquals("Inspector Vale", tmdb.fetchCredits("tv", 9101, "standin-key", 30).single().character)
    }

    @Test
    fun `a refused key or an unknown title throws, the URL names type, id and call`() = runBlocking {
        assertTrue(runCatching { tmdb.fetchCredits("movie", 9001, "wrong", 30) }.isFailure)
        assertTrue(runCatching { tmdb.fetchTrailerKey("movie", 1, "standin-key") }.isFailure)
        // url() takes its base from the property, so the result is the server's base, then
        // "/tmdb/3/", then type, id and call with the key as api_key.
        assertEquals(server.baseUrl() + "/tmdb/3/tv/9101/videos?api_key=k", TmdbClient.url("tv", 9101, "videos", "k").toString())
    }
}
