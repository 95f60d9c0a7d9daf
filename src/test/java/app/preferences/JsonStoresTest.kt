/*
 * Round-trips the JSON-backed preference stores: profiles with the active profile id, playlist
 * sources with the active source key, ads, and remote config. Each test first clears the stores it
 * touches, then writes through the store or a raw edit, and reads back through the store's flows.
 */
package app.preferences

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.veltevan.core.datastore.AdRecord
import com.veltevan.core.datastore.PlaylistSourceRecord
import com.veltevan.core.datastore.ProfileRecord
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsonStoresTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun `profiles and the active profile round trip through the profiles store`() = runBlocking {
        context.profilesDataStore.edit { it.clear() }
        val store = ProfileListStore(context)
        val profiles = listOf(ProfileRecord("default", "Default"), ProfileRecord("k1", "Kids", isKid = true, pinHash = "h", pinSalt = "s"))
        // replaceProfiles writes the whole list, and the records come back equal, with the PIN
        // fields and kid flag included.
        store.replaceProfiles(profiles)
        @Suppress("UNCHECKED_CAST")
        context.profilesDataStore.edit(SettingWriteAction("k1", 1, null) as suspend (MutablePreferences) -> Unit)
        assertEquals(profiles, store.profiles.first())
        assertEquals("k1", store.activeProfileId.first())
    }

    @Test
    fun `sources and the active source key round trip through the sources store`() = runBlocking {
        context.sourcesDataStore.edit { it.clear() }
        val store = SourceSettingsStore(context)
        val sources = listOf(
            PlaylistSourceRecord("xtream:0a1b", "Home", "XTREAM", serverUrl = "http://127.0.0.1:8080", username = "u", password = "p"),
            PlaylistSourceRecord("m3u:1", "List", "M3U", m3uUrl = "http://127.0.0.1:8080/list.m3u", lastSyncAt = 42L),
        )
        store.replaceSources(sources)
        // The key is stored exactly as given, leading space included, as the read-back shows.
        store.setActiveSourceKey(" m3u:1")
        assertEquals(sources, store.sourcesFlow.first())
        assertEquals(" m3u:1", store.activeSourceKeyFlow.first())
    }

    @Test
    fun `ads and remote settings round trip, absent or unreadable JSON reads as empty`() = runBlocking {
        context.adsDataStore.edit { it.clear() }
        context.appConfigDataStore.edit { it.clear() }
        val ads = AdsJsonStore(context)
        val config = ConfigJsonStore(context)
        // With nothing stored, ads read as an empty list and config reads as an empty map.
        assertEquals(emptyList<AdRecord>(), ads.adsFlow.first())
        assertEquals(emptyMap<String, String>(), config.configFlow.first())

        val banner = AdRecord(7, "Sale", "home", "url", clickUrl = "http://127.0.0.1/ad", imageLandscape = "l.png")
        // writeAds takes the mutable preferences, so it has to run inside an edit on the ads
        // store.
        context.adsDataStore.edit { ads.writeAds(it, listOf(banner)) }
        config.saveConfig(mapOf("app_language_default" to "en"))
        assertEquals(listOf(banner), ads.adsFlow.first())
        assertEquals(mapOf("app_language_default" to "en"), config.configFlow.first())

        // Overwriting the ads key with malformed JSON makes the flow emit an empty list rather
        // than throw.
        context.adsDataStore.edit { it[ads.adsJsonKey] = "[{not json" }
        assertTrue(ads.adsFlow.first().isEmpty())
    }
}
