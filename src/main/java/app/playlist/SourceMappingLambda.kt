/*
 * Maps raw rows to models in one of two modes chosen at construction. Mode 0 turns category
 * entities into categories and may drop adult-named ones based on parental prefs. Any other mode
 * turns source records into source models and flags the selected one.
 */
package app.playlist

import app.category.CategoryEntity
import app.preferences.ParentalPrefs
import app.xtream.model.Category
import app.xtream.model.CategoryType
import com.veltevan.core.datastore.PlaylistSourceRecord

class SourceMappingLambda(
    private val mode: Int,
    private val argument: Any?,
) {

    // Modo 0: entidades -> categorías, sin las de adultos si procede; otro: fuentes marcando la seleccionada.
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(
        list: List<*>,
        second: Any?
    ): List<Any?> {
        return when (this.mode) {
            0 -> {
                val type = this.argument as CategoryType
                val parentalPrefs = second as ParentalPrefs
                // Adult names are hidden when hideAdult is set, or for LIVE only when
                // blockAdultChannels is set; MOVIE with only blockAdultChannels keeps them.
                val hideAdult = parentalPrefs.hideAdult || (type == CategoryType.LIVE && parentalPrefs.blockAdultChannels)
                val categories = list.map { item ->
                    val entity = item as CategoryEntity
                    Category(
                        id = entity.id,
                        name = entity.name,
                        type = try {
                            // valueOf throws on an unknown name, which is caught so the row
                            // becomes LIVE instead of failing the list.
                            CategoryType.valueOf(entity.type)
                        } catch (e: Throwable) {
                            CategoryType.LIVE
                        },
                        parentId = entity.parentId,
                        sortOrder = entity.sortOrder,
                    )
                }
                // When hideAdult is false every category passes; otherwise names containing an
                // AdultPattern match are dropped.
                categories.filter { !hideAdult || !SyncRepository.AdultPattern.containsMatchIn(it.name) }
            }
            else -> {
                val records = list as List<PlaylistSourceRecord>
                // A null second argument falls back to the first record's key; an empty list gives
                // null and an empty result.
                val sourceKey = (second as String?) ?: records.firstOrNull()?.sourceKey
                // Every record whose key equals sourceKey is flagged, so duplicate keys would all
                // be flagged.
                records.map { record ->
                    with(PlaylistSourceManager) { record.toSourceModel(record.sourceKey == sourceKey) }
                }
            }
        }
    }
}
