/*
 * Checks how ProfileViewModel's route moves from SPLASH to SIGNED_OUT and then to SIGNED_IN as
 * playlist sources change. The test wires the account graph by hand: an in-memory Room database,
 * an admin API on a freshly started local server, the Xtream and playlist importers, and a
 * PlaylistSourceManager over the real sources DataStore. It then watches route with first under a
 * 5 s timeout.
 */
package root

import androidx.room.Room
import app.network.StandIn
import app.outcome.AppDispatchers
import app.playlist.ActivationRepository
import app.playlist.PlaylistImporter
import app.playlist.ProfileRepository
import app.playlist.VpnConfigRepository
import app.preferences.VpnSettingsStore
import app.preferences.ProfileListStore
import app.strings.StringResolver
import app.xtream.XtreamApiService
import com.veltevan.core.database.IptvDatabase
import iptv.playlist.PlaylistLoader
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.playlist.PlaylistSourceManager
import app.preferences.SessionRepository
import app.preferences.SourceSettingsStore
import app.preferences.sourcesDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class RootRouteTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Replaces Dispatchers.Main with an unconfined test dispatcher, so main-thread view-model work
     * runs at once inside runBlocking; resetMain restores it after each test.
     */
    @Before fun main() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After fun reset() = Dispatchers.resetMain()

    @Test
    fun `the route leaves the splash signed out, and a stored source signs in`() = runBlocking {
        // With the sources store cleared, no source is stored, so the route must settle on
        // SIGNED_OUT.
        context.sourcesDataStore.edit { it.clear() }
        val sources = PlaylistSourceManager(SourceSettingsStore(context))
        val strings = StringResolver(context)
        // In-memory, so each run starts with an empty database.
        val db = Room.inMemoryDatabaseBuilder(context, IptvDatabase::class.java).build()
        val api = StandIn.adminApi(StandIn.start())
        val account = ActivationRepository(
            context, api, SessionRepository(context), XtreamApiService(StandIn.http, StandIn.json, AppDispatchers(), strings),
            VpnConfigRepository(api, VpnSettingsStore(context), SessionRepository(context), StandIn.json), sources,
            PlaylistImporter(PlaylistLoader(StandIn.http, AppDispatchers(), strings), db.streamDao(), strings), db.streamDao(), strings,
        )
        val vm = ProfileViewModel(account, sources, ProfileRepository(ProfileListStore(context)))
        // Skips SPLASH and asserts the first other route; withTimeout fails the test if none
        // arrives within 5 s.
        withTimeout(5000) { assertEquals(RootRoute.SIGNED_OUT, vm.route.first { it != RootRoute.SPLASH }) }
        // Adding and activating an M3U source should move the route to SIGNED_IN with no other
        // sign-in step.
        sources.addM3uPlaylist("m3u:1", "", "http://127.0.0.1:8080/playlist.m3u", activate = true)
        withTimeout(5000) { vm.route.first { it == RootRoute.SIGNED_IN } }
        // Makes the runBlocking body return Unit, since a JUnit test method must be void.
        Unit
    }
}
