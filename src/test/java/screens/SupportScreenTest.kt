package screens

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.category.StreamDao
import app.network.StandIn
import app.outcome.AppDispatchers
import app.playlist.ActivationRepository
import app.playlist.PlaylistImporter
import app.playlist.PlaylistSourceManager
import app.playlist.SupportThreadRepository
import app.playlist.VpnConfigRepository
import app.preferences.AppStore
import app.preferences.SessionRepository
import app.preferences.SourceSettingsStore
import app.strings.StringResolver
import app.xtream.XtreamApiService
import com.veltevan.core.database.IptvDatabase
import com.veltevan.core.database.IptvDatabase_Impl
import devices.DevicesViewModel
import iptv.playlist.PlaylistLoader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp")
class SupportScreenTest {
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

    @After fun stop() {
        server.close()
        db.close()
    }

    @Test
    fun `a support message sent appears in the thread`() {
        val support = DevicesViewModel(activation, SupportThreadRepository(api, sessions))
        compose.setContent { SupportScreen(onClose = {}, viewModel = support) }
        compose.onNodeWithText("No messages yet. Write to us below.").assertExists()
        compose.onNodeWithTag("supportMessage").performTextInput("The guide is empty")
        compose.onNodeWithText("Send").performClick()
        compose.waitUntil(15_000) { compose.waitForIdle(); support.thread.value != null }
        assertEquals(listOf("The guide is empty"), support.thread.value?.messages?.map { it.body })
        compose.onNode(hasText("The guide is empty") and !hasSetTextAction()).assertExists()
        // The hand-off to a phone: the back-end's link as a QR code.
        compose.onNodeWithText("Show QR code").performClick()
        compose.waitUntil(15_000) {
            compose.waitForIdle()
            compose.onAllNodes(hasContentDescription(server.baseUrl() + "/api/handoff/", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
    }
}
