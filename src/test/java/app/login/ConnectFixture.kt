package app.login

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.appearance.Accent
import app.appearance.Background
import app.appearance.DisplaySize
import app.appearance.FontScale
import app.category.StreamDao
import app.network.StandIn
import app.outcome.AppDispatchers
import app.playlist.ActivationRepository
import app.playlist.PlaylistImporter
import app.playlist.PlaylistSourceManager
import app.playlist.SettingsSync
import app.playlist.SyncRepository
import app.playlist.VpnConfigRepository
import app.preferences.VpnSettingsStore
import app.preferences.ConfigJsonStore
import app.preferences.ParentalControls
import app.preferences.SessionDataStore
import app.preferences.SessionRepository
import app.preferences.SourceSettingsStore
import app.preferences.sourcesDataStore
import app.strings.StringResolver
import app.theme.AppTheme
import app.theme.FontSettings
import app.theme.ThemeColors
import app.theme.ThemeSettings
import app.xtream.XtreamApiService
import com.veltevan.core.database.IptvDatabase
import com.veltevan.core.database.IptvDatabase_Impl
import iptv.playlist.PlaylistLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import root.ProfileViewModel
import root.RootRoute
import root.SignInScreen

/**
 * The sign-in view model over the app's repositories, against the stand-in server; signed out at
 * start. The sign-in, add-source and support tests share it.
 */
abstract class ConnectFixture {
    protected val context: Context = ApplicationProvider.getApplicationContext()
    protected val server = StandIn.start()
    protected val api = StandIn.adminApi(server)
    protected val strings = StringResolver(context)
    protected val db = Room.inMemoryDatabaseBuilder(context, IptvDatabase::class.java).build()
    protected val dao = StreamDao(db as IptvDatabase_Impl)
    protected val sessions = SessionRepository(context)
    protected val sources = PlaylistSourceManager(SourceSettingsStore(context))
    protected val xtream = XtreamApiService(StandIn.http, StandIn.json, AppDispatchers(), strings)
    protected val importer = PlaylistImporter(PlaylistLoader(StandIn.http, AppDispatchers(), strings), dao, strings)
    protected val activation = ActivationRepository(
        context, api, sessions, xtream, VpnConfigRepository(api, VpnSettingsStore(context), sessions, StandIn.json), sources, importer, dao, strings,
    )

    private val models = mutableListOf<androidx.lifecycle.ViewModel>()

    /** [model], whose scope ends after the test. */
    protected fun <T : androidx.lifecycle.ViewModel> ended(model: T): T = model.also { models += it }

    protected fun viewModel() = ended(MainViewModel(
        activation, SyncRepository(dao, xtream, ParentalControls(context), sources, importer, strings), importer, sources,
        SettingsSync(api, ConfigJsonStore(context)), strings,
    ))

    // The stores are cleared off the main thread while the main looper keeps running, so a
    // main-thread collector of those stores can't hold the clearing up.
    @Before fun signedOut() {
        val clearing = CoroutineScope(Dispatchers.IO).launch {
            context.sourcesDataStore.edit { it.clear() }
            SessionDataStore.getInstance(context).edit { it.clear() }
        }
        awaitMain { clearing.isCompleted }
    }

    // The stores outlive one test in this JVM: a signed-in test leaves none of its values behind.
    @After fun stop() {
        // A store write a view model left waiting on this test's main looper would hold up every
        // later write to that store in this JVM.
        models.forEach { it.viewModelScope.cancel() }
        signedOut()
        server.close()
        db.close()
    }

    /** Runs the main looper until [done] holds. */
    protected fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

}
