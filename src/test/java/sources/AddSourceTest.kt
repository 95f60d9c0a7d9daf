package sources

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.login.ConnectFixture
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp")
class AddSourceTest : ConnectFixture() {
    /**
     * The ComponentActivity is registered with the shadow package manager so that the compose rule
     * at order 1 can launch it. `.let { }` makes before() return Unit.
     */
    @get:Rule(order = 0) val host = object : ExternalResource() {
        override fun before() = shadowOf(ApplicationProvider.getApplicationContext<Context>().packageManager)
            .addActivityIfNotPresent(ComponentName(ApplicationProvider.getApplicationContext<Context>(), ComponentActivity::class.java)).let { }
    }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<ComponentActivity>()
    /**
     * Created on first use, so the fixture's viewModel() is called inside the test rather than at
     * construction.
     */
    private val connect by lazy { viewModel() }

    @Test
    fun `an Xtream source added against the stand-in becomes active and syncs`() {
        // Only the screen's onClose callback sets this flag, so it marks that the add finished and
        // the screen asked to close.
        var closed = false
        compose.setContent { AddSourceScreen(onClose = { closed = true }, viewModel = connect) }
        // The name field has the remote's focus from the start.
        compose.onNodeWithTag("sourceName").assertIsFocused()
        compose.onNodeWithTag("sourceServer").performTextInput(server.baseUrl())
        compose.onNodeWithTag("sourceUser").performTextInput("viewer")
        compose.onNodeWithTag("sourcePassword").performTextInput("secret")
        compose.onNodeWithText("Add").performClick()
        // Each poll idles Compose first, so coroutine results reach the UI. The wait lasts up to
        // 30 seconds.
        compose.waitUntil(30_000) { compose.waitForIdle(); closed }
        val active = runBlocking { sources.activeSourceFlow.first() }
        assertEquals(server.baseUrl(), active?.serverUrl)
        // A non-null sync time shows that adding the source also ran a playlist sync.
        assertNotNull(active?.lastSyncAt)
        assertTrue(runBlocking { dao.observeLiveChannels(active!!.sourceKey).first() }.isNotEmpty())
    }

    @Test
    fun `a blank or bad URL, a blank field or refused credentials store nothing`() = runBlocking {
        val noProgress: (String) -> Unit = {}
        // Each of the five URLs (empty, whitespace, not a URL, an ftp scheme, and a scheme with no
        // host) is expected to give the same URL message for both source types.
        for (url in listOf("", "   ", "not a url", "ftp://127.0.0.1/list", "http://")) {
            assertEquals("Enter the server URL.", addXtreamSource(connect, "", url, "viewer", "secret", noProgress))
            assertEquals("Enter the playlist URL.", addM3uSource(connect, "", url, noProgress))
        }
        // A username made only of a space counts as blank.
        assertEquals("Enter your username.", addXtreamSource(connect, "", server.baseUrl(), " ", "secret", noProgress))
        assertEquals("Enter your password.", addXtreamSource(connect, "", server.baseUrl(), "viewer", "", noProgress))
        assertEquals("Your provider rejected these credentials.", addXtreamSource(connect, "", server.baseUrl(), "viewer", "wrong", noProgress))
        assertTrue(sources.sourcesFlow.first().isEmpty())
    }
}
