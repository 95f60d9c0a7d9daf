/*
 * Picks, by index, which saved-items stream feeds a FlowCollector for one profile: indexes 0, 1
 * and 2 collect flowFor filtered to CHANNEL, MOVIE or SERIES, and any other index runs a raw Room
 * query over all of the profile's saved items. Each branch passes rows through a SavedItemsMapper
 * into the same collector, so invoke suspends for as long as that stream runs.
 */
package app.playlist

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.category.SavedItemsCallable
import com.veltevan.core.database.IptvDatabase_Impl
import kotlinx.coroutines.flow.FlowCollector

internal class ContentTypeLambda(private val repository: SavedItemRepository, private val index: Int) {

    suspend operator fun invoke(collector: FlowCollector<Any?>, profileId: String) = when (index) {
        0 -> repository.database.flowFor(profileId, "CHANNEL").collect(SavedItemsMapper(collector, repository, 1))
        1 -> repository.database.flowFor(profileId, "MOVIE").collect(SavedItemsMapper(collector, repository, 2))
        2 -> repository.database.flowFor(profileId, "SERIES").collect(SavedItemsMapper(collector, repository, 3))
        else -> {
            // Saved items of the profile, newest first, re-emitted whenever saved_items changes.
            val dao = repository.database
            // The 1 is the number of arguments; profileId then fills the single ? at position 1.
            val query = RoomSQLiteQuery.acquire("SELECT * FROM saved_items WHERE profileId = ? ORDER BY addedAt DESC", 1)
            query.bindString(1, profileId)
            CoroutinesRoom.createFlow(dao.db as IptvDatabase_Impl, false, arrayOf("saved_items"), SavedItemsCallable(dao, query, 1))
                .collect(SavedItemsMapper(collector, repository, 0))
        }
    }
}
