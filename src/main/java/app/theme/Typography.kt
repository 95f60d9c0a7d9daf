/*
 * Supplies the material3 typography AppTheme draws with, scaling every text size and line height
 * by the font size choice's factor.
 */
package app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified

/** The app's material3 typography, at the regular font size. */
object Typography {
    @JvmField
    val body = androidx.compose.material3.Typography()

    /** [body] with every text size multiplied by [factor]. */
    fun scaled(factor: Float): androidx.compose.material3.Typography {
        // The regular size (factor 1) returns the same shared instance and skips building fifteen
        // copies.
        if (factor == 1f) return body
        // Only fontSize and lineHeight change, so at 1.15 a 16sp/24sp body style becomes
        // 18.4sp/27.6sp and every other style field is kept.
        fun TextStyle.times() = copy(fontSize = fontSize.times(factor), lineHeight = lineHeight.times(factor))
        return with(body) {
            copy(
                displayLarge.times(), displayMedium.times(), displaySmall.times(),
                headlineLarge.times(), headlineMedium.times(), headlineSmall.times(),
                titleLarge.times(), titleMedium.times(), titleSmall.times(),
                bodyLarge.times(), bodyMedium.times(), bodySmall.times(),
                labelLarge.times(), labelMedium.times(), labelSmall.times(),
            )
        }
    }

    private fun TextUnit.times(factor: Float): TextUnit = if (isSpecified) this * factor else this
}
