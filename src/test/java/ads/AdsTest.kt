/*
 * Robolectric Compose tests for ad banners and the launch ad against a StandIn server, which opens
 * with each test instance and is closed in stop(). viewModel() marks the device as leanback and
 * clears the ads data store. It then syncs banners through AdTracker, built with an admin API that
 * records each posted path in posted, and wraps the tracker in AdViewModel. Rule order 0 registers
 * ComponentActivity before the order 1 compose rule launches it. stop() resets
 * AdSession.launchAdShown because that flag lives beyond a test instance.
 */
package ads

import android.content.Context
import org.junit.rules.ExternalResource
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.network.StandIn
import app.playlist.AdTracker
import app.preferences.AdsJsonStore
import app.preferences.adsDataStore
import app.xtream.model.AdPlacement
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import promo.LaunchAdScreen
import java.util.Collections

/**
 * JUnit builds a fresh instance for each test, so each test gets its own server and posted list.
 */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    // The compose host activity, registered as a test manifest would register it.
    @get:Rule(order = 0) val host = object : ExternalResource() {
        // The let {} turns the expression into Unit so it fits the return type of before().
        override fun before() = shadowOf(ApplicationProvider.getApplicationContext<Context>().packageManager)
            .addActivityIfNotPresent(ComponentName(ApplicationProvider.getApplicationContext<Context>(), ComponentActivity::class.java)).let { }
    }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<ComponentActivity>()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = StandIn.start()
    /**
     * It is synchronized so the test thread can read it while requests add to it.
     */
    private val posted = Collections.synchronizedList(mutableListOf<String>())

    @After fun stop() {
        AdSession.launchAdShown = false
        server.close()
    }

    /** The TV's ads synced from the stand-in, with every event the app posts counted. */
    private fun viewModel(): AdViewModel {
        val api = StandIn.adminApi(server, posted)
        shadowOf(context.packageManager).setSystemFeature("android.software.leanback", true)
        val tracker = AdTracker(context, api, AdsJsonStore(context))
        runBlocking {
            // Cleared before syncing so stored ads from an earlier test in this JVM don't mix in.
            context.adsDataStore.edit { it.clear() }
            tracker.syncAdBanners()
        }
        return AdViewModel(tracker)
    }

    @Test
    fun `OK on a home banner with no browser shows its QR code, and the click is reported once`() {
        val vm = viewModel()
        compose.setContent { AdRotator(AdPlacement.HOME, viewModel = vm) }
        // The SPONSORED label marks that the synced banners have composed. The wait is up to 30
        // seconds.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("SPONSORED").fetchSemanticsNodes().isNotEmpty() }
        val banner = compose.onNodeWithContentDescription("New series every week")
        banner.performClick()
        compose.onNodeWithText("OPEN ON YOUR PHONE").assertExists()
        // The QR code's description is the banner's link on this server.
        compose.onNodeWithContentDescription(server.baseUrl() + "/offers/series").assertExists()
        compose.onNodeWithText("Close").performClick()
        banner.performClick()
        compose.waitUntil(30_000) { posted.size >= 2 }
        // The pause lets any further event arrive, so the exact two-entry check would also catch a
        // third post.
        Thread.sleep(300)
        assertEquals(listOf("/api/ads/2/events", "/api/ads/2/events"), posted.toList())
    }

    @Test
    fun `the launch ad is closed by Close, and its shown flag outlives the view model`() {
        val vm = viewModel()
        // first throws if the sync brought no LAUNCH banner, failing the test.
        val ad = runBlocking { adBannersOf(vm.repository.adBannerCache.first()) }.first { it.placement == AdPlacement.LAUNCH }
        var dismissed = 0
        compose.setContent { LaunchAdScreen(ad, { dismissed++; vm.session.launchAdShown = true }, vm) }
        compose.onNodeWithText("Welcome offer").assertExists()
        compose.onNodeWithText("Close").performClick()
        assertEquals(1, dismissed)
        // A fresh viewModel() clears the ads store and builds a new tracker and view model, yet
        // the flag still reads true, so it is kept outside both.
        assertTrue(viewModel().session.launchAdShown)
    }
}
