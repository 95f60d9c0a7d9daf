/*
 * Turns a source key into a flow that, depending on mode, carries either the categories of one
 * type or item counts per category. Mode 0 queries categories, combines the rows with the parental
 * prefs and maps each pair through SourceMappingLambda. Any other mode picks a count query by type
 * and hands its rows to DataMapper. Both paths use Room flows, which re-send results when the
 * watched table changes.
 */
package app.playlist

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.category.QueryCallable
import app.di.DataMapper
import app.xtream.model.CategoryType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

class CategoryCountsLambda(
    private val mode: Int,
    private val repository: SyncRepository,
    private val type: CategoryType,
) {

    // Modo 0: categorías del tipo filtradas según el control parental; otro: recuento por categoría.
    suspend operator fun invoke(
        flowCollector: FlowCollector<Any?>,
        any: Any?
    ) {
        // The argument must be a non-null String; anything else throws here, before any query is
        // built.
        val sourceKey = any as String
        val dao = repository.catalog
        when (this.mode) {
            0 -> {
                // Placeholders bind by 1-based index, so the type name goes to 1 and the key to 2;
                // the 2 passed to acquire is that argument count.
                val sql = RoomSQLiteQuery.acquire("SELECT * FROM categories WHERE type = ? AND sourceKey = ? ORDER BY sortOrder, name", 2)
                sql.bindString(1, this.type.name)
                sql.bindString(2, sourceKey)
                val categories =
                    CoroutinesRoom.createFlow(dao.database, false, arrayOf("categories"), QueryCallable(dao, sql, 0))
                val mapper = SourceMappingLambda(0, this.type)
                // combine emits only after both the query and the prefs have emitted once, then
                // again whenever either changes; emitAll returns only when that flow completes.
                flowCollector.emitAll(
                    combine(categories, repository.parentalStore.prefs) { list, parentalPrefs -> mapper(list as List<*>, parentalPrefs) }
                )
            }
            else -> {
                // Ordinal 0 counts live_channels, 1 movies and 2 series, and any other ordinal
                // throws; a category with no rows gets no count row.
                val counts =
                    when (this.type.ordinal) {
                        0 -> {
                            val sql2 = RoomSQLiteQuery.acquire("SELECT categoryId AS catId, COUNT(*) AS n FROM live_channels WHERE sourceKey = ? GROUP BY categoryId", 1)
                            sql2.bindString(1, sourceKey)
                            CoroutinesRoom.createFlow(dao.database, false, arrayOf("live_channels"), QueryCallable(dao, sql2, 10))
                        }
                        1 -> {
                            val sql3 = RoomSQLiteQuery.acquire("SELECT categoryId AS catId, COUNT(*) AS n FROM movies WHERE sourceKey = ? GROUP BY categoryId", 1)
                            sql3.bindString(1, sourceKey)
                            CoroutinesRoom.createFlow(dao.database, false, arrayOf("movies"), QueryCallable(dao, sql3, 11))
                        }
                        2 -> {
                            val sql4 = RoomSQLiteQuery.acquire("SELECT categoryId AS catId, COUNT(*) AS n FROM series WHERE sourceKey = ? GROUP BY categoryId", 1)
                            sql4.bindString(1, sourceKey)
                            CoroutinesRoom.createFlow(dao.database, false, arrayOf("series"), QueryCallable(dao, sql4, 12))
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                counts.collect(DataMapper(flowCollector, 7))
            }
        }
    }
}
