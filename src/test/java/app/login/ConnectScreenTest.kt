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
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import android.content.ComponentName
import androidx.activity.ComponentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import root.ProfileViewModel
import root.RootRoute
import root.SignInScreen

/** The sign-in screen; the rules are in [ConnectRulesTest]. */
// A TV-sized screen, so the whole form is on it.
@Config(qualifiers = "w1920dp-h1080dp")
@RunWith(RobolectricTestRunner::class)
class ConnectScreenTest : ConnectFixture() {
    /**
     * Not a rule by itself: it runs only through the chain below.
     */
    private val compose = createComposeRule()

    // The compose rule starts a ComponentActivity, which only the test host knows.
    @get:Rule val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            // The outer rule's before runs ahead of the compose rule, so the activity is
            // registered before the compose rule launches it.
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun `Xtream sign-in on the screen against the stand-in turns the route to signed in`() {
        val vm = viewModel()
        val root = ProfileViewModel(activation, sources, ProfileRepository(ProfileListStore(context)))
        compose.setContent {
            // A fixed theme, so the form renders the same in every run.
            AppTheme(
                ThemeColors.of(Accent.CYAN, Background.QUIET), true, ThemeSettings(FontScale.LARGE),
                FontSettings(FontScale.REGULAR, DisplaySize.DEFAULT), false,
            ) { SignInScreen(vm) }
        }
        // The fixture's @Before has cleared the stores, so the root starts signed out.
        awaitMain { root.route.value == RootRoute.SIGNED_OUT }
        compose.onNodeWithText("Xtream login").performClick()
        // The URL is typed with a trailing slash and the username with spaces around it, and
        // sign-in is still expected to succeed.
        compose.onNodeWithText("Server URL").performTextInput(server.baseUrl() + "/")
        compose.onNodeWithText("Username").performTextInput(" viewer ")
        compose.onNodeWithText("Password").performTextInput("secret")
        // Waits for any loading to end before pressing Sign in.
        awaitMain { !vm.uiState.value.loading }
        compose.onNodeWithText("Sign in").performClick()
        // The view model resumes on the main looper, which Robolectric runs only when idled: compose's
        // waitUntil doesn't idle it, so this waits with awaitMain.
        awaitMain { vm.profileRefresh.value || vm.uiState.value.error != null }
        // Success means there is no error and a profile refresh has been asked for.
        assertEquals(null to true, vm.uiState.value.error to vm.profileRefresh.value)
        // The root route then changes to signed in.
        awaitMain { root.route.value == RootRoute.SIGNED_IN }
    }

}
