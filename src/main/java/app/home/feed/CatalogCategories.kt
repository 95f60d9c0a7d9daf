package app.home.feed

import app.category.LiveEntity
import app.category.MovieEntity
import app.category.SeriesEntity
import app.playlist.SourceMappingLambda
import app.playlist.SyncRepository
import app.xtream.model.Category
import app.xtream.model.CategoryType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/*
 * The two per-type catalogue flows the browse model asks its repository for: the active source's
 * categories, without the adult ones while the parental setting hides them, and the number of
 * titles in each category (by category id).
 */

fun SyncRepository.categories(type: CategoryType): Flow<List<Category>> =
    combine(categoriesFor(type), parentalStore.prefs) { rows, prefs ->
        SourceMappingLambda(0, type)(rows, prefs).filterIsInstance<Category>()
    }

fun SyncRepository.categoryCounts(type: CategoryType): Flow<Map<String, Int>> =
    streamsFor(type).map { rows ->
        rows.mapNotNull {
            when (it) {
                is LiveEntity -> it.categoryId
                is MovieEntity -> it.categoryId
                else -> (it as SeriesEntity).categoryId
            }
        }.groupingBy { it }.eachCount()
    }
