/*
 * Writes enum names into the appearance store and reads them back through
 * AppearanceRepository.prefs as enum-typed fields. Missing or unrecognised names fall back to the
 * AppearancePrefs defaults.
 */
package app.preferences

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.appearance.FontScale
import app.appearance.GridColumns
import app.appearance.Mode
import app.language.Language
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppearanceRepositoryTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun `stored choices come back as the theme reads them`() = runBlocking {
        // Values are stored as enum names, the same strings that name returns.
        context.appearanceDataStore.edit {
            it.clear()
            it[PreferenceKeys.modeKey] = Mode.LIGHT.name
            it[PreferenceKeys.fontScaleKey] = FontScale.EXTRA_LARGE.name
            it[PreferenceKeys.languageKey] = Language.FRENCH.name
        }
        val prefs = AppearanceRepository(context).prefs.first()
        assertEquals(Mode.LIGHT, prefs.themeMode)
        assertEquals(FontScale.EXTRA_LARGE, prefs.fontSize)
        assertEquals(Language.FRENCH, prefs.language)
        // fromCode resolves the upper-case code FR to French.
        assertEquals(Language.FRENCH, Language.fromCode("FR"))
    }

    @Test
    fun `absent keys and unknown names read as the defaults`() = runBlocking {
        context.appearanceDataStore.edit {
            it.clear()
            // TWELVE names no GridColumns value, so it falls back just like an absent key.
            it[PreferenceKeys.gridColumnsKey] = "TWELVE"
        }
        val prefs = AppearanceRepository(context).prefs.first()
        // Every field equals the AppearancePrefs defaults, so grid columns default to THREE.
        assertEquals(AppearancePrefs(), prefs)
        assertEquals(GridColumns.THREE, prefs.gridColumns)
    }
}
