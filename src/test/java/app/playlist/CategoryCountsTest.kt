package app.playlist

import androidx.test.core.app.ApplicationProvider
import app.network.StandIn
import app.xtream.model.CategoryType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoryCountsTest {
    private val server = StandIn.start()
    private val catalogue = Catalogue(ApplicationProvider.getApplicationContext(), server.baseUrl())

    @After fun stop() {
        catalogue.db.close()
        server.close()
    }

    @Test
    fun `a synced source counts its titles per category and lists its categories`() = runBlocking {
        catalogue.addXtream()
        catalogue.repo.refreshPlaylist {}
        // Counts are keyed by category id as a string, so live category 1 holds two channels and
        // category 2 holds one.
        assertEquals(mapOf("1" to 2, "2" to 1), catalogue.repo.categoryCounts(CategoryType.LIVE).first())
        assertEquals(mapOf("10" to 1, "11" to 1), catalogue.repo.categoryCounts(CategoryType.VOD).first())
        assertEquals(listOf("News", "Sports"), catalogue.repo.categories(CategoryType.LIVE).first().map { it.name })
    }
}
