/*
 * Exercises the profile picker, the add-profile form and the playback PIN dialog under
 * Robolectric, with a ProfileRepository and ProfileViewModel over the real preference DataStores.
 * Before each test, both stores are cleared and three profiles are set up: the one from
 * ensureDefaultProfile, Kids with PIN 4321, and Guest with none. Each test composes one screen,
 * drives it with clicks and text input, and then checks both the UI and the repository. It waits
 * with waitUntil because repository writes finish after the clicks return.
 */
package profiles

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.assertIsNotFocused
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.playlist.ProfileRepository
import app.preferences.ProfileListStore
import app.preferences.ParentalControls
import app.preferences.PreferenceKeys
import app.preferences.parentalDataStore
import app.preferences.profilesDataStore
import app.profile.ProfileViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import screens.PlaybackUnlockDialog

@RunWith(RobolectricTestRunner::class)
class ProfilesTest {
    /**
     * Registers ComponentActivity with Robolectric's package manager before the compose rule at
     * order 1 launches it. The trailing .let { } discards the result so before() returns Unit.
     */
    @get:Rule(order = 0) val host = object : ExternalResource() {
        override fun before() = shadowOf(ApplicationProvider.getApplicationContext<Context>().packageManager)
            .addActivityIfNotPresent(ComponentName(ApplicationProvider.getApplicationContext<Context>(), ComponentActivity::class.java)).let { }
    }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<ComponentActivity>()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The repository and the view model share ProfileListStore on the application context, so the
     * picker and activeName() read the same stored state.
     */
    private val repo = ProfileRepository(ProfileListStore(context))
    private val viewModel by lazy { ProfileViewModel(repo, ParentalControls(context)) }

    @Before fun profiles() = runBlocking {
        context.profilesDataStore.edit { it.clear() }
        context.parentalDataStore.edit { it.clear() }
        repo.ensureDefaultProfile()
        // addProfile returns the created profile, whose id is used at once to give Kids the PIN
        // 4321.
        repo.setPin(repo.addProfile("Kids", isKid = true).id, "4321")
        repo.addProfile("Guest", isKid = false)
        Unit
    }

    /**
     * First emission of activeProfile; null when no profile is active.
     */
    private fun activeName() = runBlocking { repo.activeProfile.first()?.name }

    @Test
    fun `picking a profile without a PIN switches to it`() {
        var continued = 0
        compose.setContent { ProfilePickerScreen(onContinue = { continued++ }, viewModel = viewModel) }
        // The first profile has the remote's focus.
        compose.onNode(hasText("Default") and hasClickAction()).assertIsFocused()
        // Guest has no PIN, so the click alone should finish the switch.
        compose.onNodeWithText("Guest").performClick()
        // waitForIdle inside the condition lets pending composition and coroutine work run before
        // continued is read.
        compose.waitUntil(30_000) { compose.waitForIdle(); continued == 1 }
        assertEquals("Guest", activeName())
    }

    @Test
    fun `a locked profile refuses a wrong PIN and opens with the right one`() {
        var continued = 0
        compose.setContent { ProfilePickerScreen(onContinue = { continued++ }, viewModel = viewModel) }
        // Kids has a PIN, so this opens PIN entry instead of continuing.
        compose.onNodeWithText("Kids").performClick()
        compose.onNodeWithTag("pin").performTextInput("1111")
        compose.onNodeWithText("OK").performClick()
        // After the wrong PIN 1111 the error must show, continued must stay 0, and the active
        // profile must still not be Kids.
        compose.waitUntil(30_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("Wrong PIN")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(0, continued)
        assertNotEquals("Kids", activeName())
        compose.onNodeWithTag("pin").performTextInput("4321")
        compose.onNodeWithText("OK").performClick()
        compose.waitUntil(30_000) { compose.waitForIdle(); continued == 1 }
        // Only the right PIN leads to exactly one continue and Kids becoming active.
        assertEquals("Kids", activeName())
    }

    @Test
    fun `a profile added with a PIN is locked`() {
        compose.setContent { ProfilePickerScreen(onContinue = {}, viewModel = viewModel) }
        // Opens the add-profile form over the picker.
        compose.onNodeWithText("Add profile").performClick()
        // The picker behind the form takes no focus, so the remote's keys stay in the form.
        compose.onNodeWithText("Guest").performSemanticsAction(SemanticsActions.RequestFocus).assertIsNotFocused()
        // Name and PIN are entered in fields found by test tag; saving with a PIN should make the
        // new profile locked.
        compose.onNodeWithTag("profileName").performTextInput("Teen")
        compose.onNodeWithTag("profilePin").performTextInput("2468")
        compose.onNodeWithText("Save").performClick()
        // The form counts as closed once no node with the text Save remains.
        compose.waitUntil(30_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("Save")).fetchSemanticsNodes().isEmpty() }
        // single fails if Teen is missing or appears more than once.
        val teen = runBlocking { repo.profiles.first() }.single { it.name == "Teen" }
        // Checks both that the profile reports a PIN and that checkPin accepts 2468 for its id.
        assertTrue(teen.hasPin && runBlocking { repo.checkPin(teen.id, "2468") })
        compose.onNodeWithText("Teen").assertExists()
    }

    @Test
    fun `on a locked profile playing needs the PIN once`() {
        runBlocking {
            // Writes the active profile id and the require-PIN-to-watch flag straight into the
            // DataStores. The test therefore starts with Kids active and playback gated, without
            // going through the picker.
            context.profilesDataStore.edit { it[PreferenceKeys.activeProfileIdKey] = repo.profiles.first().first { p -> p.name == "Kids" }.id }
            context.parentalDataStore.edit { it[PreferenceKeys.requirePinWatchKey] = true }
        }
        // The counter is a MutableIntState read during composition, so incrementing it in
        // onUnlocked recomposes the gate and drops the dialog.
        val unlockedState = mutableIntStateOf(0)
        val unlocked by unlockedState
        // The gate as TvRoot's main screen keeps it: the dialog while the profile is locked and the target not yet unlocked.
        compose.setContent {
            // switchingFlow is collected as state and used as the locked flag of the gate below.
            val locked by viewModel.switchingFlow.collectAsState()
            if (locked && unlocked == 0) PlaybackUnlockDialog(viewModel, onUnlocked = { unlockedState.intValue++ }, onCancel = {})
            else Text(if (locked) "playing" else "unlocked profile")
        }
        // The prompt names the active profile, Kids.
        compose.waitUntil(30_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("Enter the PIN of Kids to play")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("pin").performTextInput("0000")
        compose.onNodeWithText("OK").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("Wrong PIN")).fetchSemanticsNodes().isNotEmpty() }
        // The wrong PIN 0000 leaves the counter at 0, so the dialog stays.
        assertEquals(0, unlocked)
        compose.onNodeWithTag("pin").performTextInput("4321")
        compose.onNodeWithText("OK").performClick()
        compose.waitUntil(30_000) { compose.waitForIdle(); unlocked == 1 }
        // locked is still true here, so seeing playing shows that the gate now passes on the
        // counter alone and the dialog did not return.
        compose.onNodeWithText("playing").assertExists()
    }
}
