/*
 * Runs ActivationRepository over a StandInServer, DataStore-backed stores and a Room database,
 * wired as the app's graph does. Xtream sign-in is checked for what it leaves in the session, the
 * playlist sources and the VPN locations. Activation by code or MAC is checked as refused, with
 * the server's error text passed through. Session, source and VPN stores are cleared before and
 * after each test, because DataStore values survive between tests in one JVM.
 */
package app.playlist

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.room.Room
import com.veltevan.core.database.IptvDatabase
import iptv.playlist.PlaylistLoader
import local.DatabaseMigrations
import app.network.StandIn
import app.outcome.AppDispatchers
import app.outcome.ErrorState
import app.outcome.Outcome
import app.preferences.VpnSettingsStore
import app.preferences.SessionDataStore
import app.preferences.SessionRepository
import app.preferences.SourceSettingsStore
import app.preferences.sourcesDataStore
import app.preferences.vpnDataStore
import app.strings.StringResolver
import app.xtream.XtreamApiService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivationRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = StandIn.start()
    private val api = StandIn.adminApi(server)
    private val strings = StringResolver(context)
    private val sessionStore = SessionRepository(context)
    /**
     * The VPN repository shares the admin API and session store with the account, so sign-in can
     * fill its locations.
     */
    private val vpn = VpnConfigRepository(api, VpnSettingsStore(context), sessionStore, StandIn.json)
    private val sources = PlaylistSourceManager(SourceSettingsStore(context))
    private val db = Room.databaseBuilder(context, IptvDatabase::class.java, "media.db")
        .addMigrations(DatabaseMigrations.MIGRATION)
        .fallbackToDestructiveMigration()
        .build()
    /**
     * The importer and the repository share db.streamDao(), so they work on the same tables.
     */
    private val account = ActivationRepository(
        context, api, sessionStore, XtreamApiService(StandIn.http, StandIn.json, AppDispatchers(), strings), vpn, sources,
        PlaylistImporter(PlaylistLoader(StandIn.http, AppDispatchers(), strings), db.streamDao(), strings), db.streamDao(), strings,
    )

    @Before fun clear() {
        runBlocking {
            // Clearing before each test also covers stores another test class left filled.
            SessionDataStore.getInstance(context).edit { it.clear() }
            context.sourcesDataStore.edit { it.clear() }
            context.vpnDataStore.edit { it.clear() }
        }
    }

    // The stores outlive one test in this JVM: a signed-in test leaves none of its values behind.
    @After fun stop() {
        // clear touches only DataStore, so it runs before the database and server close.
        clear()
        db.close()
        server.close()
    }

    @Test
    fun `Xtream sign-in stores the session, adds and selects the source, and fetches VPN locations`() = runBlocking {
        // The URL goes in with a trailing slash, but the stored serverUrl has none, so the address
        // is normalised before storing.
        val session = (account.loginXtream(server.baseUrl() + "/", "viewer", "secret") as Outcome.Success).value
        assertEquals(server.baseUrl(), session.serverUrl)
        assertEquals(session, account.sessionFlow.first())
        val active = sources.activeSourceFlow.first()!!
        assertEquals(Triple(server.baseUrl(), "viewer", true), Triple(active.serverUrl, active.username, active.isActive))
        // The source key is "xtream:" followed by eight lowercase hex characters.
        assertTrue(active.sourceKey.matches(Regex("xtream:[0-9a-f]{8}")))
        // Sign-in also fetched the two VPN locations the server lists.
        assertEquals(2, vpn.locations.first().size)
    }

    @Test
    fun `a wrong password is refused before anything is stored`() = runBlocking {
        // The server refuses the password, and the repository maps that refusal to its own
        // error_invalid_xtream text.
        val failure = account.loginXtream(server.baseUrl(), "viewer", "nope") as ErrorState
        assertEquals(strings.get(com.veltevan.tv.R.string.error_invalid_xtream), failure.message)
        assertEquals(null, account.sessionFlow.first())
        // A failed sign-in leaves neither a session nor a source behind.
        assertEquals(emptyList<Any>(), sources.sourcesFlow.first())
    }

    @Test
    fun `activation by code or MAC is refused by the back-end, and its error is the app's message`() = runBlocking {
        // The leading space and lowercase do not change the result: the server refuses, and its
        // error text becomes the message unchanged.
        assertEquals("This device is not activated.", (account.activateWithCode(" abc123") as ErrorState).message)
        assertEquals("This device is not activated.", (account.activateMac() as ErrorState).message)
        // The fallback path ends in Failed with the same text, so it finds no other way in.
        assertEquals(ActivateResult.Failed("This device is not activated."), account.activateMacWithFallback())
        // loadSource(true) fails as well, and still no session appears.
        assertTrue(account.loadSource(true) is ErrorState)
        assertEquals(null, account.sessionFlow.first())
    }

    @Test
    fun `pairing gives a code and the chat handoff a link, each with its lifetime`() = runBlocking {
        val pair = (account.startPairing() as Outcome.Success).value
        // The pair 6 to 300 means a six-character code that is valid for 300 seconds.
        assertEquals(6 to 300, pair.code.length to pair.ttlSeconds)
        val handoff = (account.startHandoff() as Outcome.Success).value
        // The handoff link points at the server itself and lives 1800 seconds.
        assertTrue(handoff.url.startsWith(server.baseUrl()) && handoff.ttlSeconds == 1800)
        // registerDevice is only required to finish without throwing.
        account.registerDevice()
    }
}
