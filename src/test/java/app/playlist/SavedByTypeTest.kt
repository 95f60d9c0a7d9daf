/*
 * Checks that the by-type favourites lambda lists the default profile's saved items for a chosen
 * content index. The repository is backed by a Room database and the profile store.
 */
package app.playlist

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.preferences.ProfileListStore
import app.preferences.profilesDataStore
import app.xtream.model.ItemType
import app.xtream.model.SavedItem
import com.veltevan.core.database.IptvDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import local.DatabaseMigrations
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SavedByTypeTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Uses the same migration and destructive fallback on the media.db file as the other
     * repository tests, so Room rebuilds the file when no migration path fits.
     */
    private val db = Room.databaseBuilder(context, IptvDatabase::class.java, "media.db")
        .addMigrations(DatabaseMigrations.MIGRATION)
        .fallbackToDestructiveMigration()
        .build()
    private val saved = SavedItemRepository(db.savedItemDao(), ProfileRepository(ProfileListStore(context)))

    @After fun close() = db.close()

    /**
     * ContentTypeLambda takes a collector of Any?, so the typed collector is cast; the lambda runs
     * inside flow, and first takes the first list it emits for profile default.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun savedOf(index: Int) =
        flow<List<SavedItem>> { ContentTypeLambda(saved, index)(this as kotlinx.coroutines.flow.FlowCollector<Any?>, "default") }.first()

    @Test
    fun `the profile's favourites are listed by type, or all of them`() = runBlocking {
        context.profilesDataStore.edit { it.clear() }
        saved.toggleSaved(ItemType.CHANNEL, 101, "Harbour News", null)
        saved.toggleSaved(ItemType.MOVIE, 201, "The Quiet Lighthouse", null)
        assertEquals(listOf("CHANNEL-101"), savedOf(0).map { it.key })
        assertEquals(listOf("MOVIE-201"), savedOf(1).map { it.key })
        // Index 2 selects a type with nothing saved here, so its list is empty; index 3 returns
        // both saved items whatever their type.
        assertEquals(emptyList<String>(), savedOf(2).map { it.key })
        assertEquals(setOf("CHANNEL-101", "MOVIE-201"), savedOf(3).map { it.key }.toSet())
    }
}
