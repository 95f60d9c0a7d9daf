/*
 * UI tests that launch TvMainActivity under Robolectric at 1920x1080dp against a StandInServer
 * serving a temporary copy of the stub data, with its settings edited to offer English and Arabic
 * and default to Arabic. Each helper drives the app in its own way. store runs DataStore work on
 * an IO coroutine while pumping the paused main looper. await polls for a text while moving the
 * looper clock on, and prints the whole semantics tree if it times out. mainScreen signs in, waits
 * out the first sync and picks the default profile. The tests cover rail navigation, the order of
 * back presses, a failed sync and Retry, theming (by sampling a background pixel's luminance) and
 * the choice of app language (by layout direction). After each test WorkManager and four stores
 * are cleared, so the next test starts as a new install.
 */
package com.veltevan.tv.ui

import ads.AdSession
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.printToString
import androidx.compose.ui.unit.LayoutDirection
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import app.appearance.Mode
import app.language.Language
import app.playlist.PlaylistSourceManager
import app.preferences.Keys
import app.preferences.SessionDataStore
import app.preferences.SourceSettingsStore
import app.preferences.appearanceDataStore
import app.preferences.profilesDataStore
import app.preferences.sourcesDataStore
import com.veltevan.tv.TvApp
import com.veltevan.tv.TvMainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration

/**
 * The main activity, the sync card and the navigation shell through TvMainActivity as TvApp starts it, against the stand-in
 * server; its remote settings offer English and Arabic, with Arabic as the default language.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TvApp::class, qualifiers = "w1920dp-h1080dp")
class TvRootTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Sources are written through the app's own SourceSettingsStore, so TvMainActivity reads the
     * same stored source.
     */
    private val sources = PlaylistSourceManager(SourceSettingsStore(context))

    companion object {
        lateinit var data: Path
        lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun startServer() {
            // The data is copied into a temporary directory so the settings edit below leaves the
            // shared stub files alone.
            data = Files.createTempDirectory("standin")
            File("stubs/standin-data").copyRecursively(data.toFile())
            val settings = data.resolve("settings.json").toFile()
            // The replace needs an exact text match, including spacing and key order; with no
            // match the file is left unchanged with no error, and the language test then fails.
            settings.writeText(settings.readText().replace("\"app_languages_enabled\": \"en\", \"app_language_default\": \"en\"", "\"app_languages_enabled\": \"en,ar\", \"app_language_default\": \"ar\""))
            server = StandInServer.start(0, data)
            System.setProperty("veltevan.admin.url", server.baseUrl() + "/api/")
            // Both URL properties point at the same server, the second under the /tmdb/3/ path,
            // and both are set before any test's TvApp starts.
            System.setProperty("veltevan.tmdb.url", server.baseUrl() + "/tmdb/3/")
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    // The stores outlive one test in this JVM; each test starts as a new install.
    @After fun newInstall() {
        WorkManagerImpl.setDelegate(null)
        // The four stores are cleared inside one store call; store waits for the whole block
        // before the next test begins.
        store {
            context.sourcesDataStore.edit { it.clear() }
            SessionDataStore.getInstance(context).edit { it.clear() }
            context.profilesDataStore.edit { it.clear() }
            context.appearanceDataStore.edit { it.clear() }
        }
    }

    /**
     * The parameter shadows the companion's server, so the default must name Companion.server
     * explicitly.
     */
    private fun signIn(server: String = Companion.server.baseUrl()) = store {
        // activate = true makes this playlist the active source, which is what the activity's
        // start and sync pick up.
        sources.addXtreamPlaylist("", server, "viewer", "secret", null, activate = true)
    }

    /**
     * The block runs on Dispatchers.IO, not runBlocking here, because Robolectric's main looper
     * only runs work when idled; the loop idles it every 10 ms until the job completes.
     */
    private fun store(block: suspend () -> Unit) {
        val job = CoroutineScope(Dispatchers.IO).launch { block() }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * The unmerged tree lets a text inside a merged clickable node match on its own, and fetching
     * never throws when nothing matches.
     */
    private fun shown(matcher: SemanticsMatcher) = compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * With present = false, the call waits for the text to disappear instead of appear.
     */
    private fun await(text: String, present: Boolean = true, timeout: Long = 20_000) {
        try {
            compose.waitUntil(timeout) {
                // The main looper's clock moves on too, so the app's delays run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                shown(hasText(text)) == present
            }
        } catch (e: Throwable) {
            // On timeout the full semantics tree, at unlimited depth, is added to the error to
            // show what was on screen instead.
            throw AssertionError("'$text' ${if (present) "never shown" else "still shown"}:\n" + compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE), e)
        }
    }

    /** Signed in: the catalogue syncs and the default profile is picked. */
    private fun mainScreen(): ActivityScenario<TvMainActivity> {
        // The launch ad (its own job) has had its one showing this session.
        AdSession.launchAdShown = true
        signIn()
        val scenario = ActivityScenario.launch(TvMainActivity::class.java)
        // The profile picker is recognised by its "Default" entry, which appears after sign-in.
        await("Default")
        // Waiting for the loading card to go away first keeps it from covering the profile when it
        // is clicked.
        await("Loading your catalogue", present = false)
        compose.onNode(hasText("Default") and hasClickAction()).performClick()
        await("Live TV")
        // The new install's first sync runs behind its card, which holds back until it ends.
        runCatching { await("Loading your catalogue", timeout = 10_000) }
        await("Loading your catalogue", present = false)
        return scenario
    }

    @Test
    fun `each rail destination opens its screen, and the rail's profile row goes back to the profile picker`() {
        mainScreen().use {
            // linkedMapOf keeps insertion order, so Home is visited last; each value is a text the
            // test expects on that destination's screen.
            val screens = linkedMapOf(
                "Live TV" to "Sports", "Guide" to "TV GUIDE", "Movies" to "Paper Crowns", "Series" to "Northern Line",
                "Search" to "SEARCH", "Favorites" to "Nothing saved yet. Add movies and series from their pages.",
                "Settings" to "Contact support", "Home" to "Trending movies",
            )
            for ((label, text) in screens) {
                // When a label matches more than one clickable node, the last match is the one
                // clicked.
                compose.onAllNodes(hasText(label) and hasClickAction()).onLast().performClick()
                await(text)
            }
            compose.onNode(hasText("Switch profile") and hasClickAction()).performClick()
            await("Who is watching?")
        }
    }

    /** The system back, as the BACK key ends once focus has no group left to leave. */
    private fun back(scenario: ActivityScenario<TvMainActivity>) {
        // onActivity runs the back press on the main thread, through the same dispatcher the
        // activity's handlers are registered on.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // A moment between presses, as a hand gives: the screen's focus settles (on real time, the
        // looper's clock and Compose's, which runs the effects' delays).
        repeat(5) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeBy(100)
        }
        compose.waitForIdle()
    }

    @Test
    fun `back goes home, then to the rail, then asks to exit, and Exit finishes the activity`() {
        mainScreen().use { scenario ->
            compose.onAllNodes(hasText("Movies") and hasClickAction()).onLast().performClick()
            await("Paper Crowns")
            back(scenario)
            await("Trending movies")
            // Back on HOME moves focus to the rail; with the rail focused it asks to exit.
            back(scenario)
            // The second back press leaves focus on the rail's Home entry.
            compose.onNode(hasText("Home") and hasClickAction()).assertIsFocused()
            back(scenario)
            await("Do you want to close the app?")
            // The exit dialog opens with Cancel focused, not Exit.
            compose.onNode(hasText("Cancel") and hasClickAction()).assertIsFocused()
            var activity: TvMainActivity? = null
            // The activity is captured before Exit is clicked so that isFinishing can still be
            // read afterwards.
            scenario.onActivity { activity = it }
            compose.onNode(hasText("Exit") and hasClickAction()).performClick()
            compose.waitForIdle()
            assertTrue(activity!!.isFinishing)
        }
    }

    @Test
    fun `a failed sync shows the card, and Retry syncs`() {
        // The socket grabs a free port and closes it at once, so nothing listens there and the
        // first sync fails to connect.
        val port = ServerSocket(0).use { it.localPort }
        signIn("http://127.0.0.1:$port")
        ActivityScenario.launch(TvMainActivity::class.java).use {
            await("We couldn't load your catalogue")
            // A server is started on that same port only around Retry, and use closes it when the
            // block ends.
            StandInServer.start(port, data).use {
                compose.onNode(hasText("Retry") and hasClickAction()).performClick()
                await("SYNC FAILED", present = false)
                await("Loading your catalogue", present = false)
            }
            // After a successful sync the profile picker appears, as on a normal start.
            await("Who is watching?")
        }
    }

    /** The screen's background, at its bottom right corner (the rail's edge, on the left, stays dark). */
    private fun backgroundLuminance(scenario: ActivityScenario<TvMainActivity>, screen: String? = "Who is watching?"): Float {
        // Passing null skips the wait, for callers that are already on the screen they want to
        // sample.
        screen?.let { await(it) }
        var pixel = 0
        scenario.onActivity {
            val view = it.window.decorView
            // The decor view is drawn into an ARGB bitmap; real pixels need the tests' NATIVE
            // graphics mode.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // The sample is taken 4 px in from the bottom-right corner.
            pixel = bitmap.getPixel(view.width - 4, view.height - 4)
        }
        // This is a weighted luminance scaled to 0..1: white (255,255,255) gives 1.0 and black
        // gives 0, and the tests treat below 0.3 as dark and above 0.7 as light.
        return (0.3f * Color.red(pixel) + 0.59f * Color.green(pixel) + 0.11f * Color.blue(pixel)) / 255f
    }

    @Test
    @Config(qualifiers = "+night")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun `dark mode follows the system unless the setting picks light or dark`() {
        signIn()
        // The mode is stored by enum name; with the +night qualifier SYSTEM has to render dark.
        store { context.appearanceDataStore.edit { it[Keys.mode] = Mode.SYSTEM.name } }
        ActivityScenario.launch(TvMainActivity::class.java).use { assertTrue(backgroundLuminance(it) < 0.3f) }
        store { context.appearanceDataStore.edit { it[Keys.mode] = Mode.LIGHT.name } }
        // A second launch after LIGHT is stored must render light, even though the system is still
        // in night mode.
        ActivityScenario.launch(TvMainActivity::class.java).use { assertTrue(backgroundLuminance(it) > 0.7f) }
    }

    @Test
    @Config(qualifiers = "+night")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun `a theme picked in Settings is stored and re-themes the app at once`() {
        // With the mode key cleared, the first check shows that an unset mode follows the night
        // system.
        store { context.appearanceDataStore.edit { it.clear() } }
        mainScreen().use {
            assertTrue(backgroundLuminance(it, null) < 0.3f)
            compose.onAllNodes(hasText("Settings") and hasClickAction()).onLast().performClick()
            await("Contact support")
            compose.onNode(hasText("Light") and hasClickAction()).performScrollTo().performClick()
            // Luminance is polled, with the looper idled 50 ms per poll, until the background
            // turns light or 10 s pass.
            compose.waitUntil(10_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                backgroundLuminance(it, null) > 0.7f
            }
        }
        // The stored mode is read after the scenario is closed, through store, so the looper keeps
        // running while DataStore reads.
        store { assertEquals(Mode.LIGHT.name, context.appearanceDataStore.data.first()[Keys.mode]) }
    }

    private fun direction(): LayoutDirection {
        compose.waitForIdle()
        // [0] throws if the login title is absent, so callers await it first; the direction comes
        // from that node's layout info.
        return compose.onAllNodes(hasText("Xtream login"), useUnmergedTree = true).fetchSemanticsNodes()[0].layoutInfo.layoutDirection
    }

    @Test
    @Config(qualifiers = "+fr")
    fun `the app language is the stored one if offered, else the device's if offered, else the default`() {
        ActivityScenario.launch(TvMainActivity::class.java).use {
            await("Xtream login")
            // French is not offered: the remote default, Arabic, is used.
            compose.waitUntil(20_000) { direction() == LayoutDirection.Rtl }
        }
        // English is stored by enum name, and on the next launch it overrides the Arabic default,
        // giving a left-to-right layout.
        store { context.appearanceDataStore.edit { it[Keys.language] = Language.ENGLISH.name } }
        ActivityScenario.launch(TvMainActivity::class.java).use {
            await("Xtream login")
            assertEquals(LayoutDirection.Ltr, direction())
        }
    }
}
