/*
 * Toggles favourites through SavedItemRepository and reads savedItems while the active profile id
 * is switched directly in the profiles store. This shows that favourites are stored per profile
 * and keyed by type and id.
 */
package app.playlist

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.preferences.ProfileListStore
import app.preferences.PreferenceKeys
import app.preferences.profilesDataStore
import app.xtream.model.ItemType
import com.veltevan.core.database.IptvDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import local.DatabaseMigrations
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SavedItemRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = Room.databaseBuilder(context, IptvDatabase::class.java, "media.db")
        .addMigrations(DatabaseMigrations.MIGRATION)
        .fallbackToDestructiveMigration()
        .build()
    private val saved = SavedItemRepository(db.savedItemDao(), ProfileRepository(ProfileListStore(context)))

    @After fun close() = db.close()

    @Test
    fun `saving toggles a title in the active profile's favourites only`() = runBlocking {
        context.profilesDataStore.edit { it.clear() }
        // toggleSaved returns true when it adds an item and false when it removes one.
        assertTrue(saved.toggleSaved(ItemType.MOVIE, 201, "The Quiet Lighthouse", null))
        // The same id under another type is a separate favourite, keyed SERIES-201 beside
        // MOVIE-201.
        assertTrue(saved.toggleSaved(ItemType.SERIES, 201, "Same id, other type", null))
        assertEquals(setOf("MOVIE-201", "SERIES-201"), saved.savedItems.first().map { it.key }.toSet())
        context.profilesDataStore.edit { it[PreferenceKeys.activeProfileIdKey] = "kids" }
        // The kids profile has saved nothing, so its list is empty.
        assertEquals(emptyList<Any>(), saved.savedItems.first())
        context.profilesDataStore.edit { it[PreferenceKeys.activeProfileIdKey] = "default" }
        // Back on default, toggling the movie again removes it and leaves the series in place.
        assertFalse(saved.toggleSaved(ItemType.MOVIE, 201, "The Quiet Lighthouse", null))
        assertEquals(listOf(ItemType.SERIES), saved.savedItems.first().map { it.type })
    }
}
