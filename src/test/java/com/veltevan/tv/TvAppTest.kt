/*
 * Robolectric tests that start TvApp on a 1920x1080dp screen against one StandInServer per class
 * and check what the app's start does on its own. They check that the periodic catalogue and guide
 * syncs are queued, that the served settings end up in ConfigJsonStore, and that writing a session
 * makes the start queue a one-shot guide sync. They also check that the view-model factory builds
 * every listed class and that the launcher activity reaches the login screen. The server URL is
 * set as a system property before any test's TvApp is created, and the WorkManager delegate is
 * cleared after each test.
 */
package com.veltevan.tv

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.datastore.preferences.core.edit
import app.di.AppComponent
import app.di.ViewModelCBuilder
import app.di.ViewModelComponent
import app.di.ViewModelMapProvider
import app.preferences.ConfigJsonStore
import app.preferences.dataStore
import app.preferences.writeSession
import app.viewmodel.HiltViewModelFactory
import app.xtream.model.XtreamSession
import com.veltevan.tv.feature.epg.TvEpgSyncWorker
import com.veltevan.tv.feature.sync.TvCatalogSyncWorker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer
import java.io.File
import java.nio.file.Path

/** The start: TvApp's graph and schedules, and TvMainActivity's themed root. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TvApp::class, qualifiers = "w1920dp-h1080dp")
class TvAppTest {
    /**
     * An empty rule creates no activity of its own; it attaches to the activity that
     * ActivityScenario launches in the last test.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        lateinit var server: StandInServer

        /** The admin back-end that TvApp's start syncs the remote settings from: the stand-in. */
        @BeforeClass @JvmStatic fun startServer() {
            // Port 0 lets the system pick a free port, and the stub data directory is served as it
            // is, unedited.
            server = StandInServer.start(0, Path.of("stubs/standin-data"))
            // The property is set in @BeforeClass, before Robolectric builds TvApp for a test, so
            // the app's start already reads this URL.
            System.setProperty("veltevan.admin.url", server.baseUrl() + "/api/")
        }

        // The server is closed once, after every test in the class has run.
        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    // Each test's TvApp initialises WorkManager again.
    @After fun resetWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun `the start schedules the catalogue and guide syncs and stores the remote settings`() {
        // By this point Robolectric has already created TvApp and run its start, so the test only
        // inspects work the app queued itself.
        val app = ApplicationProvider.getApplicationContext<TvApp>()
        val wm = WorkManager.getInstance(app)
        for (name in listOf(TvCatalogSyncWorker.PERIODIC_WORK_NAME, TvEpgSyncWorker.PERIODIC_WORK_NAME)) {
            // get() blocks on the returned future until WorkManager answers.
            val infos = wm.getWorkInfosForUniqueWork(name).get()
            // Unique work keeps exactly one entry per name, so the size must be 1 and not a count
            // of enqueue calls.
            assertEquals(name, 1, infos.size)
            // Either state passes, because WorkManager may already have started the work by the
            // time it is queried.
            assertTrue(name, infos[0].state in listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING))
        }
        // The expected map is read from the same file the server sends, so changing that file does
        // not break the test; the file's values must all be strings to decode as Map<String,
        // String>.
        val served = Json.decodeFromString<Map<String, String>>(File("stubs/standin-data/settings.json").readText())
        // The settings sync runs asynchronously, so this waits for the first non-empty emission;
        // withTimeout throws if none arrives within 10 s.
        val stored = runBlocking { withTimeout(10_000) { ConfigJsonStore(app).configFlow.first { it.isNotEmpty() } } }
        assertEquals(served, stored)
    }

    @Test
    fun `the start's guide check asks for a one-shot guide refresh once a session is signed in`() {
        val app = ApplicationProvider.getApplicationContext<TvApp>()
        val wm = WorkManager.getInstance(app)
        // Half a second lets the start's guide check run while no session exists; the empty result
        // below shows it queued nothing while signed out.
        Thread.sleep(500)
        assertTrue(wm.getWorkInfosForUniqueWork("tv_epg_sync_oneshot").get().isEmpty())
        // The session is written straight into the app's dataStore, and the start's check is
        // expected to react to that change.
        runBlocking { app.dataStore.edit { it.writeSession(XtreamSession(server.baseUrl(), "viewer", "secret", null)) } }
        val deadline = System.currentTimeMillis() + 10_000
        // The loop polls every 100 ms and stops at the first queued entry or after 10 s; on
        // timeout the assertion below fails with size 0.
        while (wm.getWorkInfosForUniqueWork("tv_epg_sync_oneshot").get().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(100)
        assertEquals(1, wm.getWorkInfosForUniqueWork("tv_epg_sync_oneshot").get().size)
    }

    @Test
    fun `every view model of the map is created by the factory`() {
        val app = ApplicationProvider.getApplicationContext<TvApp>()
        val component = app.generatedComponent() as AppComponent
        // The provider is built from the app's generated component and a new ViewModelComponent
        // over it, and it supplies the map, component and builder used by the factory.
        val maps = ViewModelMapProvider(component, ViewModelComponent(component))
        // NewInstanceFactory is the fallback the factory is given for classes outside the map.
        val factory = HiltViewModelFactory(maps.buildViewModelMap(), ViewModelProvider.NewInstanceFactory(), ViewModelCBuilder(maps.component, maps.builder))
        // A plain ComponentActivity supplies a ViewModelStore and default creation extras for the
        // provider.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val provider = ViewModelProvider(activity.viewModelStore, factory, activity.defaultViewModelCreationExtras)
        // Names are fully qualified because some simple names repeat (CatalogViewModel three
        // times, ProfileViewModel twice), and each must resolve in its own package.
        val names = listOf(
            "ads.AdViewModel", "com.veltevan.tv.ui.TvAppearanceViewModel", "app.home.feed.CatalogViewModel",
            "app.sync.SyncViewModel", "app.login.MainViewModel", "app.detail.DetailViewModel",
            "app.guide.CatalogViewModel", "app.tvhome.CatalogViewModel", "app.tv.screens.ChannelsViewModel",
            "history.HistoryViewModel", "app.player2.PlayerViewModel", "app.profile.ProfileViewModel",
            "app.search.SearchViewModel", "app.login.ProfileViewModel", "app.viewmodel2.DashboardViewModel",
            "devices.DevicesViewModel",
        )
        for (name in names) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(name) as Class<ViewModel>
            // provider[cls] creates the view model through the factory; the check fails if
            // creation throws or returns an object of another class.
            assertTrue(name, cls.isInstance(provider[cls]))
        }
    }

    @Test
    fun `the activity shows the themed root, signed out on a new install`() {
        // use closes the scenario, and with it the activity, when the block ends.
        ActivityScenario.launch(TvMainActivity::class.java).use {
            // Up to 30 s is allowed for the start to settle; waitUntil throws on timeout.
            compose.waitUntil(30_000) {
                // Fetching the node list returns empty rather than throwing when the login title
                // is absent, so the condition can simply be polled.
                compose.onAllNodes(androidx.compose.ui.test.hasText("Xtream login")).fetchSemanticsNodes().isNotEmpty()
            }
            compose.onNodeWithText("Xtream login").assertExists()
        }
    }
}
