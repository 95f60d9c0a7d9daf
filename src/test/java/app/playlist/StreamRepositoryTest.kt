package app.playlist

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.TmdbClient
import app.network.StandIn
import app.outcome.AppDispatchers
import app.outcome.ErrorState
import app.outcome.Outcome
import app.preferences.ConfigJsonStore
import app.preferences.SessionDataStore
import app.preferences.SessionRepository
import app.preferences.appConfigDataStore
import app.preferences.writeSession
import app.strings.StringResolver
import app.xtream.XtreamApiService
import app.xtream.model.XtreamSession
import com.veltevan.tv.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class StreamRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The property is set while the server field initialises, which happens before streams is
     * constructed, and it is cleared again in stop.
     */
    private val server = StandIn.start().also { System.setProperty(TmdbClient.BASE_URL_PROPERTY, it.baseUrl() + "/tmdb/3/") }
    private val strings = StringResolver(context)
    private val api = StandIn.adminApi(server)
    private val settings = SettingsSync(api, ConfigJsonStore(context))
    private val sessionStore = SessionRepository(context)
    private val streams = StreamRepository(
        XtreamApiService(StandIn.http, StandIn.json, AppDispatchers(), strings),
        TmdbClient(StandIn.http, StandIn.json, AppDispatchers()),
        settings,
        sessionStore,
        strings,
    )

    @After fun stop() {
        System.clearProperty(TmdbClient.BASE_URL_PROPERTY)
        server.close()
    }

    private suspend fun signIn(serverUrl: String) {
        // Clears the remote config and replaces any stored session, so each test starts unsynced
        // with one known login.
        context.appConfigDataStore.edit { it.clear() }
        SessionDataStore.getInstance(context).edit { it.clear(); it.writeSession(XtreamSession(serverUrl, "viewer", "secret", null)) }
    }

    @Test
    fun `a movie's detail takes its cast and trailer from TMDB once remote settings are synced`() = runBlocking {
        signIn(server.baseUrl())
        val before = streams.loadMovieDetails(201) as Outcome.Success
        // Before settings are synced, details still load but carry no cast.
        assertEquals(emptyList<String>(), before.value.castMembers.map { it.name })
        settings.syncSettings()
        val movie = (streams.loadMovieDetails(201) as Outcome.Success).value
        assertEquals(listOf("Ana Moor", "Ben Hale"), movie.castMembers.map { it.name })
        assertEquals("trailer9001", movie.youtubeTrailer)
        val series = (streams.loadSeriesDetails(301) as Outcome.Success).value
        assertEquals("trailer9101", series.youtubeTrailer)
        // An unknown movie id yields an ErrorState whose message is the movie-info-unavailable
        // string.
        assertEquals(strings.get(R.string.error_movie_info_unavailable), (streams.loadMovieDetails(999) as ErrorState).message)
    }

    @Test
    fun `play URLs for live, movie, episode and catch-up`() = runBlocking {
        signIn("http://127.0.0.1:8080/")
        val zone = TimeZone.getDefault()
        // The catch-up start time is formatted in the default zone, so the zone is pinned to UTC
        // here and restored in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            // The session URL's trailing slash is not doubled in the built paths, and a movie with
            // no extension gets mp4.
            assertEquals("http://127.0.0.1:8080/live/viewer/secret/11.ts", streams.buildLiveUrl(11))
            assertEquals("http://127.0.0.1:8080/movie/viewer/secret/201.mp4", streams.buildMovieUrl(201, null))
            assertEquals("http://127.0.0.1:8080/series/viewer/secret/3011.mkv", streams.buildSeriesEpisodeUrl("3011", "mkv"))
            val start = 1_700_000_000_000L
            // A span of 90 minutes 59 seconds gives duration=90, so the length is cut to whole
            // minutes; the start is written to the minute, with its colon escaped as %3A.
            assertEquals(
                "http://127.0.0.1:8080/streaming/timeshift.php?username=viewer&password=secret&stream=11&start=2023-11-14%3A22-13&duration=90",
                streams.buildTimeshiftUrl(11, start, start + 90 * 60_000L + 59_000L),
            )
            // A 30-second span still gives a duration of 1, so a span under a minute asks for one
            // minute.
            assertEquals("1", streams.buildTimeshiftUrl(11, start, start + 30_000L)!!.substringAfterLast("duration="))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
