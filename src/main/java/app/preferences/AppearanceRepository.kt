/*
 * Turns the appearance DataStore into a stream of AppearancePrefs, rebuilt each time the stored
 * preferences change. Each setting is stored by its enum name and mapped back to its constant. A
 * missing key, or a name that matches no constant, falls back to the default AppearancePrefs
 * declares, so an unknown stored name never fails the read.
 */
package app.preferences

import android.content.Context
import app.appearance.Accent
import app.appearance.Background
import app.appearance.BrowseLayout
import app.appearance.CardSpacing
import app.appearance.DisplaySize
import app.appearance.FontScale
import app.appearance.GridColumns
import app.appearance.Mode
import app.appearance.SeriesLayout
import app.language.Language
import kotlin.enums.EnumEntries
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AppearanceRepository(private val context: Context) {

    /**
     * Each collector gets a new AppearancePrefs per emission. For example, a stored accent name
     * that matches no Accent entry yields Accent.CYAN.
     */
    val prefs: Flow<AppearancePrefs> = context.appearanceDataStore.data.map { prefs ->
        AppearancePrefs(
            language = findEnum(prefs[Keys.language], Language.SYSTEM, Language.entries),
            accent = findEnum(prefs[Keys.accent], Accent.CYAN, Accent.entries),
            mode = findEnum(prefs[Keys.mode], Mode.DARK, Mode.entries),
            background = findEnum(prefs[Keys.background], Background.QUIET, Background.entries),
            fontScale = findEnum(prefs[Keys.fontScale], FontScale.REGULAR, FontScale.entries),
            displaySize = findEnum(prefs[Keys.displaySize], DisplaySize.DEFAULT, DisplaySize.entries),
            gridColumns = findEnum(prefs[Keys.gridColumns], GridColumns.THREE, GridColumns.entries),
            cardSpacing = findEnum(prefs[Keys.cardSpacing], CardSpacing.COZY, CardSpacing.entries),
            seriesLayout = findEnum(prefs[Keys.seriesLayout], SeriesLayout.GRID, SeriesLayout.entries),
            browseLayout = findEnum(prefs[Keys.browseLayout], BrowseLayout.SMART_GRID, BrowseLayout.entries),
        )
    }

    /**
     * Does a linear, case-sensitive search on the exact name. A null name matches no entry, so the
     * result is the fallback.
     */
    private fun <E : Enum<E>> findEnum(
        name: String?,
        fallback: E,
        values: EnumEntries<E>,
    ): E = values.firstOrNull { it.name == name } ?: fallback
}
