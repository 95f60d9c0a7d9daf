package app.playlist

import app.category.SavedItemsCallable
import com.veltevan.core.database.IptvDatabase_Impl
import kotlinx.coroutines.flow.FlowCollector
import u3.a
import u3.e_2
import z6.f
import z6.i
import z6.o_2

internal class ContentTypeLambda(private val repository: SavedItemRepository, private val index: Int) {

    /**
     * Index 0, 1 and 2 pick saved channels, movies and series. Any other index takes every saved
     * item of the profile, whatever its type.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>, profileId: String) = when (index) {
        // collect suspends until the flow ends or is cancelled, and each emitted row list is
        // mapped before it reaches collector.
        0 -> repository.database.flowFor(profileId, "CHANNEL").collect(MappingCollector(collector, repository, 1))
        1 -> repository.database.flowFor(profileId, "MOVIE").collect(MappingCollector(collector, repository, 2))
        2 -> repository.database.flowFor(profileId, "SERIES").collect(MappingCollector(collector, repository, 3))
        else -> {
            // Saved items of the profile, newest first, re-emitted whenever saved_items changes.
            val dao = repository.database
            val query = o_2.f(1, "SELECT * FROM saved_items WHERE profileId = ? ORDER BY addedAt DESC")
            query.i(1, profileId)
            e_2.a(dao.db as IptvDatabase_Impl, arrayOf("saved_items"), SavedItemsCallable(dao, query, 1))
                .collect(MappingCollector(collector, repository, 0))
        }
    }
}
