/*
 * Covers the defaults and write rules of the parental, playback and EPG preference stores. Writes
 * go through BoolSettingWriteAction and SettingWriteAction objects, which write() casts to the
 * block that DataStore.edit takes. Each repository's prefs flow is then read back to see what an
 * action changed. Every test clears its store first, so only its own writes are seen.
 */
package app.preferences

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsRulesTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * The suppression is needed because a function type's parameter types are erased, so this cast
     * can't be fully checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    private fun write(action: Any) = action as suspend (MutablePreferences) -> Unit

    @Test
    fun `parental defaults, and the PIN-to-watch toggle sets the parental flag`() = runBlocking {
        context.parentalDataStore.edit { it.clear() }
        val parental = ParentalControls(context)
        // A cleared parental store yields these defaults, with requirePinToWatch off.
        assertEquals(ParentalPrefs(null, null, true, false, false), parental.prefs.first())
        assertFalse(parental.prefs.first().requirePinToWatch)
        // Two actions in a row, with different values and indexes: the second must not undo the
        // first. After both, requirePinToWatch is on and hideAdult is still off.
        ParentalStore.from(context).edit(write(BoolSettingWriteAction(true, null, 2)))
        ParentalStore.from(context).edit(write(BoolSettingWriteAction(false, null, 1)))
        assertTrue(parental.prefs.first().requirePinToWatch)
        assertFalse(parental.prefs.first().hideAdult)
    }

    @Test
    fun `playback reads its own keys, with defaults when absent`() = runBlocking {
        context.playbackDataStore.edit { it.clear() }
        val repo = PlaybackRepository(context)
        // Every field is at its default because the store was just cleared.
        assertEquals(
            PlaybackPrefs(true, false, true, StreamQuality.AUTO, false, true, AudioLanguage.AUTO, SubtitleLanguage.OFF, PlayerChoice.ASK, ""),
            repo.prefs.first(),
        )
        // The false written by this action shows up below as autoplayNext off.
        PlaybackDataStore.from(context).edit(write(BoolSettingWriteAction(false, null, 3)))
        // The player choice is stored as the enum's name, which the prefs flow parses back to
        // PlayerChoice.VLC.
        context.playbackDataStore.edit { it[PreferenceKeys.playerChoiceKey] = PlayerChoice.VLC.name }
        val prefs = repo.prefs.first()
        assertFalse(prefs.autoplayNext)
        assertEquals(PlayerChoice.VLC, prefs.playerChoice)
    }

    @Test
    fun `an EPG match stores the aliases and the summary under fixed keys`() = runBlocking {
        context.epgDataStore.edit { it.clear() }
        val syncer = EpgSettingsStore(context)
        val summary = EpgMatchSummary(1_700_000_000_000L, 10, 6, 3, 1)
        syncer.saveChannelAliases(mapOf("news.one" to "News One"), summary)
        // A second save replaces the aliases rather than merging them, so only sport.two remains.
        syncer.saveChannelAliases(mapOf("sport.two" to "Sport 2"), summary)
        // The guide URL action trims surrounding spaces before storing, as the expected EpgPrefs
        // shows.
        context.epgDataStore.edit(write(SettingWriteAction("  http://127.0.0.1/guide.xml ", 0, null)))
        assertEquals(EpgPrefs("http://127.0.0.1/guide.xml", summary), syncer.epgPrefs.first())
        assertEquals(mapOf("sport.two" to "Sport 2"), syncer.channelAliases.first())
        // The key count is fixed after two saves, which shows the aliases and the summary
        // overwrite their own keys instead of adding new ones.
        assertEquals(7, context.epgDataStore.data.first().asMap().size)
    }
}
