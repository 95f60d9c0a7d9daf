package app.playlist

import app.category.SavedItemEntity as SavedItemRow
import kotlinx.coroutines.flow.FlowCollector

internal class MappingCollector(private val downstream: FlowCollector<Any?>, private val repository: SavedItemRepository, private val index: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Each value must be a List<SavedItemRow>; any other type throws at this cast.
        @Suppress("UNCHECKED_CAST")
        val mapped = (value as List<SavedItemRow>).map { row -> repository.toSavedItem(row) }
        downstream.emit(mapped)
    }
}
