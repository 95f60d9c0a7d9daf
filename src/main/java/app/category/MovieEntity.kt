package app.category

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = "movies",
    primaryKeys = ["streamId", "sourceKey"],
    indices = [
        Index(value = ["sourceKey"]),
        Index(value = ["name"]),
        Index(value = ["categoryId"]),
        Index(value = ["num"]),
        Index(value = ["sourceKey", "categoryId"]),
        Index(value = ["sourceKey", "name"])
    ]
)
/**
 * Same composite key as live_channels. Here sourceKey comes before streamUrl, unlike LiveEntity, so
 * positional constructor calls differ between the two.
 */
data class MovieEntity(
    val streamId: Int,
    val num: Int?,
    val name: String,
    val icon: String?,
    val rating5: Double?,
    val categoryId: String?,
    val containerExtension: String?,
    val addedUnix: Long?,
    val sourceKey: String,
    @ColumnInfo(typeAffinity = ColumnInfo.TEXT)
    val streamUrl: String?
)
