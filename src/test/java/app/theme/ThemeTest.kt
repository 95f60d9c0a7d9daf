/*
 * Checks that AppTheme gives Text without a colour of its own a colour that contrasts with the
 * scheme. The test reads the colour the text was laid out with through the semantics text-layout
 * action. It does this first on the dark scheme, then again after flipping the state to light.
 */
package app.theme

import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.text.TextLayoutResult
import app.appearance.Accent
import app.appearance.Background
import app.appearance.DisplaySize
import app.appearance.FontScale
import app.guide.GuideFixture
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The theme's text colour on the dark and the light scheme. */
@RunWith(RobolectricTestRunner::class)
class ThemeTest {
    @get:Rule(order = 0) val host = GuideFixture.host()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<ComponentActivity>()

    private fun drawnLuminance(): Float {
        val layouts = mutableListOf<TextLayoutResult>()
        // GetTextLayoutResult fills the list with the node's layout. The style in its input
        // carries the resolved colour the text was drawn with.
        compose.onNodeWithText("Settings").fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        // single() fails if the node produced more than one layout.
        return layouts.single().layoutInput.style.color.luminance()
    }

    @Test
    fun `text without a colour of its own is light on the dark scheme and dark on the light one`() {
        val dark = mutableStateOf(true)
        compose.setContent {
            AppTheme(
                ThemeColors.of(Accent.CYAN, Background.QUIET), dark.value, ThemeSettings(FontScale.LARGE),
                FontSettings(FontScale.REGULAR, DisplaySize.DEFAULT), false,
            ) { Text("Settings") }
        }
        // Luminance runs from 0 for black to 1 for white, so above 0.5 means light text.
        assertTrue(drawnLuminance() > 0.5f)
        dark.value = false
        // Lets the scheme change recompose before the layout is read again.
        compose.waitForIdle()
        assertTrue(drawnLuminance() < 0.2f)
    }
}
