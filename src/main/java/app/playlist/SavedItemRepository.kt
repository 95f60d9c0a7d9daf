/*
 * Keeps saved items per profile: it streams the active profile's saved rows as models, following
 * profile switches, and toggles one item in or out of that profile's list by a key built from item
 * type and id.
 */
package app.playlist

import app.category.SavedItemEntity
import app.category.SavedItemDao
import app.xtream.model.ItemType
import app.xtream.model.SavedItem
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

internal class SavedItemRepository(
    private val savedItemDao: SavedItemDao,
    private val profiles: ProfileRepository,
) {
    /**
     * flatMapLatest drops the old profile's query when the active id changes, so only the current
     * profile's items are emitted.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val savedItems = profiles.activeProfileId.flatMapLatest { profileId ->
        savedItemDao.observeForProfile(profileId).map { items -> items.map { it.toSavedItem() } }
    }

    /**
     * Returns true when the item is saved after the call and false when it was removed.
     */
    suspend fun toggleSaved(type: ItemType, itemId: Int, name: String, poster: String?): Boolean {
        val profileId = profiles.activeProfileId.first()
        // A type named X with id 42 gives the key "X-42", so the same id under two types stays
        // distinct.
        val key = "${type.name}-$itemId"
        val exists = savedItemDao.exists(profileId, key)
        return if (exists) {
            savedItemDao.delete(profileId, key)
            false
        } else {
            savedItemDao.upsert(
                SavedItemEntity(
                    key = key,
                    profileId = profileId,
                    itemId = itemId,
                    type = type.name,
                    name = name,
                    poster = poster,
                    addedAt = System.currentTimeMillis(),
                ),
            )
            true
        }
    }

    /** The DAO, under the name that ContentTypeLambda reads it by. */
    val database get() = savedItemDao

    /** [row] as the model, for SavedItemsMapper. */
    @JvmName("savedItemOf")
    fun toSavedItem(row: SavedItemEntity) = row.toSavedItem()

    /**
     * ItemType.valueOf throws when the stored type name matches no enum constant.
     */
    private fun SavedItemEntity.toSavedItem() = SavedItem(
        key = key,
        type = ItemType.valueOf(type),
        itemId = itemId,
        name = name,
        poster = poster,
        addedAt = addedAt,
    )
}
