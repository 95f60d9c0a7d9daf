package settings

import android.content.Context
import android.os.Looper
import java.time.Duration
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.appearance.Mode
import app.category.StreamDao
import app.guide.GuideFixture
import app.network.StandIn
import app.outcome.AppDispatchers
import app.playlist.ActivationRepository
import app.playlist.Catalogue
import app.playlist.EpgSyncer
import app.playlist.ProfileRepository
import app.playlist.SettingsSync
import app.playlist.VpnConfigRepository
import app.preferences.VpnSettingsStore
import app.preferences.AppearanceRepository
import app.preferences.ProfileListStore
import app.preferences.ConfigJsonStore
import app.preferences.ParentalControls
import app.preferences.PlaybackRepository
import app.preferences.SessionRepository
import app.preferences.EpgSettingsStore
import app.preferences.appearanceDataStore
import app.preferences.vpnDataStore
import app.viewmodel2.DashboardViewModel
import app.vpn.OpenVpnConnection
import app.vpn.WireGuardConnection
import app.vpn.VpnRouter
import app.xtream.XtreamApiService
import com.veltevan.core.database.IptvDatabase_Impl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowVpnService
import org.robolectric.Shadows.shadowOf

/** The settings screen over the app's repositories and the stand-in server and tunnels. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    // The compose host activity; the fixture closes once it has closed and the screen's view models have stopped.
    @get:Rule(order = 0) val host = GuideFixture.host { stop() }
    /**
     * Order 1 puts this rule inside the host rule, so the activity it launches is gone before the
     * host fixture calls stop().
     */
    @get:Rule(order = 1) val compose = createAndroidComposeRule<ComponentActivity>()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = StandIn.start()
    private val catalogue = Catalogue(context, server.baseUrl())
    private val api = StandIn.adminApi(server)
    private val sessions = SessionRepository(context)
    /**
     * The repository shares the session store with the EPG syncer and the activation repository,
     * so a session written by one is seen by the others.
     */
    private val vpnRepo = VpnConfigRepository(api, VpnSettingsStore(context), sessions, StandIn.json)
    private val epg = EpgSyncer(catalogue.db.programmeDao(), StandIn.http, sessions, AppDispatchers(), EpgSettingsStore(context), catalogue.repo)
    private val xtream = XtreamApiService(StandIn.http, StandIn.json, AppDispatchers(), catalogue.strings)
    private val activation = ActivationRepository(
        context, api, sessions, xtream, vpnRepo, catalogue.sources, catalogue.importer, StreamDao(catalogue.db as IptvDatabase_Impl), catalogue.strings,
    )
    /**
     * Built on first use inside show(), so it is created only after each test's preparation
     * (cleared data stores, added source) has run.
     */
    private val viewModel by lazy {
        DashboardViewModel(
            AppearanceRepository(context), PlaybackRepository(context), ParentalControls(context), vpnRepo,
            VpnRouter(WireGuardConnection(context), OpenVpnConnection(context)), activation, catalogue.sources, catalogue.repo, context,
            SettingsSync(api, ConfigJsonStore(context)), epg, ProfileRepository(ProfileListStore(context)),
        )
    }

    /**
     * The database is closed before the server, and both are closed once per test because every
     * test builds its own.
     */
    private fun stop() {
        catalogue.db.close()
        server.close()
    }

    /**
     * Both navigation callbacks are no-ops, so the tests only observe the view model and stored
     * state, never a screen change.
     */
    private fun show() = compose.setContent { SettingsScreen(onAddSource = {}, onSupport = {}, viewModel = viewModel) }

    /** Runs the main looper until [done] holds. */
    private fun await(done: () -> Boolean) {
        // The 15-second limit is measured in wall-clock time, because the work being awaited runs
        // on real threads as well as on the main looper.
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            // If the deadline passes with done() still false, check throws
            // IllegalStateException("timed out") and fails the test.
            check(System.currentTimeMillis() < end) { "timed out" }
            // Idling the paused main looper runs whatever the view model's coroutines posted.
            // Without this, results delivered to the main thread would never arrive.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Once the condition holds, the Compose tree is brought up to date, so later node lookups
        // see the new state. If done() is true on the first call, this is the only step that runs.
        compose.waitForIdle()
    }

    /**
     * Matching by substring lets a label be found inside longer row text. The lookup must still
     * match exactly one node, and the node is scrolled into view first because the settings list
     * may place it off screen.
     */
    private fun click(text: String) = compose.onNodeWithText(text, substring = true).performScrollTo().performClick()

    @Test
    fun `a theme picked in settings is stored and read back by the theme`() {
        // Clearing the appearance data store makes the stored mode start from its default, so the
        // later await can only succeed through the click.
        runBlocking { context.appearanceDataStore.edit { it.clear() } }
        show()
        // Picked with the remote, the option keeps the focus once it is the chosen one.
        compose.onNodeWithText("Light").performScrollTo().performSemanticsAction(SemanticsActions.RequestFocus)
            .performSemanticsAction(SemanticsActions.OnClick)
        // A fresh AppearanceRepository reads the stored preferences rather than the view model's
        // state, which proves the choice was persisted.
        await { runBlocking { AppearanceRepository(context).prefs.first().mode } == Mode.LIGHT }
        compose.onNodeWithText("Light").assertIsFocused()
    }

    @Test
    fun `a custom guide URL is saved and the guide is imported from it`() {
        // A source and its playlist are in place before the screen opens, so the guide import has
        // a source to attach programmes to.
        runBlocking { catalogue.addXtream(); catalogue.repo.refreshPlaylist {} }
        show()
        // hasSetTextAction must match exactly one node, so the guide URL field has to be the
        // screen's only editable field. Text replacement overwrites any value already shown in it.
        compose.onNode(hasSetTextAction()).performScrollTo().performTextReplacement(server.baseUrl() + "/guide.xml")
        click("Save guide URL")
        await { runBlocking { epg.programmes.first() }.any { it.title == "City Report Live" } }
        // The syncer's title flow is expected to hold the URL that was just saved.
        assertEquals(server.baseUrl() + "/guide.xml", runBlocking { epg.title.first() })
    }

    @Test
    fun `sync now shows the playlist's progress and clears the finished banner`() {
        runBlocking { catalogue.addXtream() }
        show()
        click("Sync playlist now")
        // The assertion throws until the banner exists, and runCatching turns each failure into
        // another poll.
        await { runCatching { compose.onNodeWithText("Playlist up to date").assertExists() }.isSuccess }
        assertTrue(runBlocking { catalogue.repo.liveStreams.first() }.isNotEmpty())
        // Advancing the main looper's clock by 3 seconds runs anything posted for that span. The
        // test expects the finished banner to be removed within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        compose.onNodeWithText("Playlist up to date").assertDoesNotExist()
    }

    @Test
    fun `a VPN location connects and disconnects through the stand-in tunnel`() {
        // With a null prepare result, no system consent activity is needed before the tunnel
        // starts.
        ShadowVpnService.setPrepareResult(null) // the user has already allowed the app's VPN
        // Clearing the VPN data store ensures no previously chosen location or state carries over
        // into this test.
        runBlocking { context.vpnDataStore.edit { it.clear() } }
        show()
        await { runCatching { compose.onNodeWithText("Harbour City 1", substring = true).assertExists() }.isSuccess }
        click("Harbour City 1")
        click("Connect VPN")
        await { runCatching { compose.onNodeWithText("Connected to Harbour City 1").assertExists() }.isSuccess }
        click("Disconnect VPN")
        await { runCatching { compose.onNodeWithText("Not connected").assertExists() }.isSuccess }
        assertTrue(runBlocking { vpnRepo.count.first() } == 1)
    }
}
