package sources

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.category.StreamDao
import app.login.MainViewModel
import app.network.StandIn
import app.outcome.AppDispatchers
import app.playlist.ActivationRepository
import app.playlist.PlaylistImporter
import app.playlist.PlaylistSourceManager
import app.playlist.SettingsSync
import app.playlist.SyncRepository
import app.playlist.VpnConfigRepository
import app.preferences.AppStore
import app.preferences.ConfigJsonStore
import app.preferences.ParentalControls
import app.preferences.SessionDataStore
import app.preferences.SessionRepository
import app.preferences.SourceSettingsStore
import app.preferences.sourcesDataStore
import app.strings.StringResolver
import app.xtream.XtreamApiService
import com.veltevan.core.database.IptvDatabase
import com.veltevan.core.database.IptvDatabase_Impl
import iptv.playlist.PlaylistLoader
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp")
class AddSourceTest {
    @get:Rule(order = 0) val host = object : ExternalResource() {
        override fun before() = shadowOf(ApplicationProvider.getApplicationContext<Context>().packageManager)
            .addActivityIfNotPresent(ComponentName(ApplicationProvider.getApplicationContext<Context>(), ComponentActivity::class.java)).let { }
    }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<ComponentActivity>()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = StandIn.start()
    private val api = StandIn.adminApi(server)
    private val strings = StringResolver(context)
    private val db = Room.inMemoryDatabaseBuilder(context, IptvDatabase::class.java).build()
    private val dao = StreamDao(db as IptvDatabase_Impl)
    private val sessions = SessionRepository(context)
    private val sources = PlaylistSourceManager(SourceSettingsStore(context))
    private val xtream = XtreamApiService(StandIn.http, StandIn.json, AppDispatchers(), strings)
    private val importer = PlaylistImporter(PlaylistLoader(StandIn.http, AppDispatchers(), strings), dao, strings)
    private val activation = ActivationRepository(
        context, api, sessions, xtream, VpnConfigRepository(api, AppStore(context), sessions, StandIn.json), sources, importer, dao, strings,
    )
    private val connect by lazy {
        MainViewModel(
            activation, SyncRepository(dao, xtream, ParentalControls(context), sources, importer, strings), importer, sources,
            SettingsSync(api, ConfigJsonStore(context)), strings,
        )
    }

    @Before fun noSources() = runBlocking {
        context.sourcesDataStore.edit { it.clear() }
        SessionDataStore.getInstance(context).edit { it.clear() }
        Unit
    }

    // A store write the connect model left waiting on this test's main looper would hold up every
    // later write to that store in this JVM.
    @After fun stop() {
        connect.viewModelScope.cancel()
        server.close()
        db.close()
    }

    @Test
    fun `an Xtream source added against the stand-in becomes active and syncs`() {
        var closed = false
        compose.setContent { AddSourceScreen(onClose = { closed = true }, viewModel = connect) }
        compose.onNodeWithTag("sourceServer").performTextInput(server.baseUrl())
        compose.onNodeWithTag("sourceUser").performTextInput("viewer")
        compose.onNodeWithTag("sourcePassword").performTextInput("secret")
        compose.onNodeWithText("Add").performClick()
        compose.waitUntil(30_000) { compose.waitForIdle(); closed }
        val active = runBlocking { sources.activeSourceFlow.first() }
        assertEquals(server.baseUrl(), active?.serverUrl)
        assertNotNull(active?.lastSyncAt)
        assertTrue(runBlocking { dao.observeLiveChannels(active!!.sourceKey).first() }.isNotEmpty())
    }

    @Test
    fun `a blank or bad URL, a blank field or refused credentials store nothing`() = runBlocking {
        val noProgress: (String) -> Unit = {}
        for (url in listOf("", "   ", "not a url", "ftp://127.0.0.1/list", "http://")) {
            assertEquals("Enter the server URL.", addXtreamSource(connect, "", url, "viewer", "secret", noProgress))
            assertEquals("Enter the playlist URL.", addM3uSource(connect, "", url, noProgress))
        }
        assertEquals("Enter your username.", addXtreamSource(connect, "", server.baseUrl(), " ", "secret", noProgress))
        assertEquals("Enter your password.", addXtreamSource(connect, "", server.baseUrl(), "viewer", "", noProgress))
        assertEquals("Your provider rejected these credentials.", addXtreamSource(connect, "", server.baseUrl(), "viewer", "wrong", noProgress))
        assertTrue(sources.sourcesFlow.first().isEmpty())
    }
}
