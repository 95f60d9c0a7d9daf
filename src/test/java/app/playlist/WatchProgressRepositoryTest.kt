/*
 * Saves and loads playback positions through WatchProgressRepository, keyed by play URL, with the
 * active profile switched directly in the profiles store.
 */
package app.playlist

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.preferences.ProfileListStore
import app.preferences.PreferenceKeys
import app.preferences.profilesDataStore
import app.xtream.model.MediaType
import app.xtream.model.ProgressItem
import com.veltevan.core.database.IptvDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import local.DatabaseMigrations
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WatchProgressRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = Room.databaseBuilder(context, IptvDatabase::class.java, "media.db")
        .addMigrations(DatabaseMigrations.MIGRATION)
        .fallbackToDestructiveMigration()
        .build()
    private val progress = WatchProgressRepository(db.watchProgressDao(), ProfileRepository(ProfileListStore(context)))

    @After fun close() = db.close()

    @Test
    fun `a saved position is resumed in the same profile only, and a short one is not saved`() = runBlocking {
        context.profilesDataStore.edit { it.clear() }
        val url = "http://127.0.0.1:8080/movie/viewer/secret/201.mp4"
        // A position of 45 s in a 97-minute movie is stored and read back as an equal
        // ProgressItem.
        progress.saveProgress(url, MediaType.MOVIE, 201, "The Quiet Lighthouse", null, 45_000L, 5_820_000L)
        assertEquals(ProgressItem(MediaType.MOVIE, 201, "The Quiet Lighthouse", null, 45_000L, 5_820_000L), progress.loadProgress(url))
        // A position of 4 999 ms is too short to be stored, so loading it returns null.
        progress.saveProgress("short", MediaType.SERIES_EP, 301, "Northern Line", null, 4_999L, 60_000L)
        assertNull(progress.loadProgress("short"))
        // profileProgress is cast to a list, and it holds only the movie because the short episode
        // was never saved.
        assertEquals(listOf(201), (progress.profileProgress.first() as List<*>).map { (it as ProgressItem).contentId })
        context.profilesDataStore.edit { it[PreferenceKeys.activeProfileIdKey] = "kids" }
        // The same URL finds nothing under the kids profile.
        assertNull(progress.loadProgress(url))
    }
}
