/*
 * Tests the support screen on top of ConnectFixture, whose activation, api, sessions and server it
 * inherits. It sends a message through DevicesViewModel and its SupportThreadRepository, then
 * waits until the view model's thread holds the message. It checks that the message renders
 * outside the input field. Finally it asks for the QR code and waits for a node whose content
 * description contains the server's handoff path.
 */
package screens

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.login.ConnectFixture
import app.playlist.SupportThreadRepository
import devices.DevicesViewModel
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
class SupportScreenTest : ConnectFixture() {
    /**
     * Registers ComponentActivity with Robolectric's package manager before the compose rule at
     * order 1 launches it.
     */
    @get:Rule(order = 0) val host = object : ExternalResource() {
        override fun before() = shadowOf(ApplicationProvider.getApplicationContext<Context>().packageManager)
            .addActivityIfNotPresent(ComponentName(ApplicationProvider.getApplicationContext<Context>(), ComponentActivity::class.java)).let { }
    }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<ComponentActivity>()
    @Test
    fun `a support message sent appears in the thread`() {
        // The view model pairs the inherited activation with a SupportThreadRepository on the same
        // api and sessions.
        val support = ended(DevicesViewModel(activation, SupportThreadRepository(api, sessions)))
        compose.setContent { SupportScreen(onClose = {}, viewModel = support) }
        // An empty thread shows this prompt before anything is sent.
        compose.onNodeWithText("No messages yet. Write to us below.").assertExists()
        // The message field has the remote's focus from the start.
        compose.onNodeWithTag("supportMessage").assertIsFocused()
        compose.onNodeWithTag("supportMessage").performTextInput("The guide is empty")
        compose.onNodeWithText("Send").performClick()
        // Waits until thread is non-null, with waitForIdle letting the send complete on each pass;
        // the thread then holds exactly the one body.
        compose.waitUntil(30_000) { compose.waitForIdle(); support.thread.value != null }
        assertEquals(listOf("The guide is empty"), support.thread.value?.messages?.map { it.body })
        // !hasSetTextAction rules out the message field itself, so the match is the message shown
        // in the thread.
        compose.onNode(hasText("The guide is empty") and !hasSetTextAction()).assertExists()
        // The hand-off to a phone: the back-end's link as a QR code.
        compose.onNodeWithText("Show QR code").performClick()
        // substring = true accepts any description that contains the handoff path, whatever comes
        // after it.
        compose.waitUntil(30_000) {
            compose.waitForIdle()
            compose.onAllNodes(hasContentDescription(server.baseUrl() + "/api/handoff/", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
    }
}
