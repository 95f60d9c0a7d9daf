package app.playlist

import app.category.SavedItemEntity
import kotlinx.coroutines.flow.FlowCollector

internal class SavedItemsMapper(private val downstream: FlowCollector<Any?>, private val repository: SavedItemRepository, private val index: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Each value must be a List<SavedItemEntity>; any other type throws at this cast.
        @Suppress("UNCHECKED_CAST")
        val mapped = (value as List<SavedItemEntity>).map { row -> repository.toSavedItem(row) }
        downstream.emit(mapped)
    }
}
