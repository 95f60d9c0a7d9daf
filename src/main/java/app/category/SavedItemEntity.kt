/*
 * Room row in saved_items, keyed by profileId and key together; hashCode and toString are
 * overridden, while equals stays the data-class one.
 */
package app.category

import androidx.room.Entity

@Entity(tableName = "saved_items", primaryKeys = ["profileId","key"])
data class SavedItemEntity(
    val addedAt: Long, val profileId: String, val key: String, val itemId: Int,
    val type: String, val name: String, val poster: String?
) {
    // Hashed and printed in column order, with addedAt last.
    override fun hashCode(): Int {
        // Covers every constructor property, the same set that the data-class equals compares, so
        // equal rows always hash alike.
        var result = profileId.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + itemId
        result = 31 * result + name.hashCode()
        result = 31 * result + (poster?.hashCode() ?: 0)
        result = 31 * result + addedAt.hashCode()
        return result
    }

    override fun toString(): String =
        "SavedItemEntity(profileId=$profileId, key=$key, type=$type, itemId=$itemId, name=$name, poster=$poster, addedAt=$addedAt)"
}
