package app.theme

import androidx.compose.ui.graphics.Color
import app.appearance.Accent
import app.appearance.Background
import app.appearance.DisplaySize
import app.appearance.FontScale

/** The theme's background style: AURORA draws the gradient backdrop, QUIET a plain one. */
enum class ThemeStyle {
    QUIET,
    AURORA;

    companion object {
        fun of(background: Background): ThemeStyle =
            if (background == Background.GRADIENT) AURORA else QUIET
    }
}

/** The colours the theme is built from: the accent choice and the backdrop. */
data class ThemeColors(val accent: Color, val background: Color, val surface: Color) {
    companion object {
        fun of(accent: Accent, background: Background): ThemeColors = ThemeColors(
            accent = when (accent) {
                Accent.CYAN -> Color(0xFF22D3EE)
                Accent.BLUE -> Color(0xFF3B82F6)
                Accent.PURPLE -> Color(0xFFA855F7)
                Accent.GREEN -> Color(0xFF22C55E)
                Accent.ORANGE -> Color(0xFFF97316)
            },
            background = if (background == Background.GRADIENT) Color(0xFF0B1026) else Color(0xFF0E0E12),
            surface = if (background == Background.GRADIENT) Color(0xFF161E3A) else Color(0xFF1A1A20),
        )
    }
}

/** The text size choice and the display size, as the theme scales text and layout by them. */
data class FontSettings(val fontScale: FontScale, val displaySize: DisplaySize) {
    val displayScale: Float
        get() = when (displaySize) {
            DisplaySize.COMPACT -> 0.9f
            DisplaySize.DEFAULT -> 1f
            DisplaySize.LARGE -> 1.1f
        }
}

/** Text scale of a font size choice. */
fun FontScale.scale(): Float = when (this) {
    FontScale.SMALL -> 0.9f
    FontScale.REGULAR -> 1f
    FontScale.LARGE -> 1.15f
    FontScale.EXTRA_LARGE -> 1.3f
}

/** What the root decides for the theme besides dark or light: the largest font size the screen takes. */
data class ThemeSettings(val maxFontScale: FontScale)
