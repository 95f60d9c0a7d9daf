package app.login

import app.playlist.ProfileRepository
import app.preferences.ProfileListStore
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

/** The sign-in rules: blank fields, refused activation, demo, pairing. */
@RunWith(RobolectricTestRunner::class)
class ConnectRulesTest : ConnectFixture() {
    @Test
    fun `blank fields give their message in form order and start nothing`() {
        val vm = viewModel()
        // Runs the login action of the given kind and returns the error it left. The messages
        // asserted show that kinds 1, 2 and 3 check the Xtream, playlist and code forms.
        fun submit(kind: Int): String? = LoginAction(vm, kind).invoke().let { vm.uiState.value.error }
        vm.setMode(TvConnectMethod.XTREAM)
        // Xtream fields are checked in form order, URL then username then password, and each
        // message appears only once the fields before it are filled.
        assertEquals("Enter the server URL.", submit(1))
        // Surrounding spaces do not make the URL blank.
        vm.onXtreamUrl(" http://127.0.0.1:1 ")
        assertEquals("Enter your username.", submit(1))
        vm.onXtreamUser("viewer")
        assertEquals("Enter your password.", submit(1))
        // A playlist URL of only spaces counts as blank.
        vm.onM3uUrl("   ")
        assertEquals("Enter the playlist URL.", submit(2))
        assertEquals("Enter your activation code.", submit(3))
        // None of the refused submissions started loading.
        assertFalse(vm.uiState.value.loading)
    }

    @Test
    fun `activation by code or MAC is refused by the licence server and its error shows`() {
        val vm = viewModel()
        vm.setMode(TvConnectMethod.CODE)
        // Switching to code mode can start loading, so this waits for it to end before typing.
        awaitMain { !vm.uiState.value.loading }
        vm.onCode(" ab12 ")
        // The code is stored trimmed and upper-cased.
        assertEquals("AB12", vm.uiState.value.code)
        LoginAction(vm, 3).invoke()
        // Loading is already true before the main looper runs, because the request has not
        // finished yet.
        assertTrue(vm.uiState.value.loading)
        awaitMain { !vm.uiState.value.loading }
        assertEquals("This device is not activated.", vm.uiState.value.error)
        // Kind 0 gets the same refusal from the server.
        LoginAction(vm, 0).invoke()
        awaitMain { !vm.uiState.value.loading }
        assertEquals("This device is not activated.", vm.uiState.value.error)
        // Neither refused attempt asked for a profile refresh.
        assertFalse(vm.profileRefresh.value)
    }

    @Test
    fun `demo signs in`() {
        val vm = viewModel()
        // The root model is built over the same activation and sources, so its route follows the
        // sign-in.
        val root = ProfileViewModel(activation, sources, ProfileRepository(ProfileListStore(context)))
        // Kind 10 picks the demo method, and kind 4 then submits it.
        LoginAction(vm, 10).invoke()
        assertEquals(TvConnectMethod.DEMO, vm.uiState.value.method)
        LoginAction(vm, 4).invoke()
        awaitMain { vm.profileRefresh.value && root.route.value == RootRoute.SIGNED_IN }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun `pair mode shows a code counting down, renews it when it expires, and is never approved`() = runTest {
        // Main runs on runTest's scheduler. Each delay(50) in until then moves virtual time
        // forward, so the view model's five-minute countdown runs without waiting minutes in real
        // time. The 30 s limit is checked against the wall clock.
        Dispatchers.setMain(StandardTestDispatcher(testScheduler))
        try {
            val vm = viewModel()
            suspend fun until(done: (TvConnectUiState) -> Boolean): TvConnectUiState {
                val end = System.currentTimeMillis() + 30_000
                while (!done(vm.uiState.value)) {
                    check(System.currentTimeMillis() < end) { "timed out at ${vm.uiState.value}" }
                    delay(50)
                }
                return vm.uiState.value
            }
            vm.setMode(TvConnectMethod.PAIR)
            val first = until { it.pairCode.isNotEmpty() }
            // A fresh code starts with 300 seconds left.
            assertEquals(300, first.pairSecondsLeft)
            // At least four seconds have been counted off.
            until { it.pairSecondsLeft in 1..296 }
            // Waits until a different code replaces the first one.
            val renewed = until { it.pairCode.isNotEmpty() && it.pairCode != first.pairCode }
            // The new code gets a fresh countdown close to 300.
            assertTrue(renewed.pairSecondsLeft > 290)
            assertFalse(vm.profileRefresh.value)
            vm.setMode(TvConnectMethod.MAC)
        } finally {
            // In finally, so Main is restored for later tests even when an assertion fails.
            Dispatchers.resetMain()
        }
    }
}
