/*
 * Holds the user's appearance choices as one immutable value. Each field defaults to the same
 * value AppearanceRepository falls back to when nothing is stored. From the choices it derives the
 * theme inputs: colours from accent and background, font settings from scale and display size, and
 * a style from background.
 */
package app.preferences

import app.appearance.BrowseLayout
import app.appearance.Accent
import app.appearance.Background
import app.appearance.CardSpacing
import app.appearance.DisplaySize
import app.appearance.FontScale
import app.appearance.GridColumns
import app.appearance.Mode
import app.appearance.SeriesLayout
import app.language.Language
import app.theme.FontSettings
import app.theme.ThemeColors
import app.theme.ThemeStyle

data class AppearancePrefs(
    val language: Language = Language.SYSTEM,
    val accent: Accent = Accent.CYAN,
    val mode: Mode = Mode.DARK,
    val background: Background = Background.QUIET,
    val fontScale: FontScale = FontScale.REGULAR,
    val displaySize: DisplaySize = DisplaySize.DEFAULT,
    val gridColumns: GridColumns = GridColumns.THREE,
    val cardSpacing: CardSpacing = CardSpacing.COZY,
    val seriesLayout: SeriesLayout = SeriesLayout.GRID,
    val browseLayout: BrowseLayout = BrowseLayout.SMART_GRID,
) {
    /** The theme reads [mode] and [fontScale] under these names. */
    val themeMode: Mode get() = mode
    val fontSize: FontScale get() = fontScale

    /** What the app theme (ThemedAppContent) is drawn from: colours, text and display size, backdrop style. */
    @JvmField
    val colors: ThemeColors = ThemeColors.of(accent, background)

    /**
     * Like colors and themeStyle, this is computed once in the constructor, so copy() yields fresh
     * values. As body properties, none of the three takes part in equals, hashCode or toString.
     */
    @JvmField
    val fonts: FontSettings = FontSettings(fontScale, displaySize)

    @JvmField
    val themeStyle: ThemeStyle = ThemeStyle.of(background)
}
