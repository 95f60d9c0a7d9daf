/*
 * One saved entry identified by key, recording its ItemType, item id and addedAt time.
 */
package app.xtream.model

data class SavedItem(
    val key: String,
    val type: ItemType,
    val itemId: Int,
    val name: String,
    val poster: String?,
    val addedAt: Long,
)
