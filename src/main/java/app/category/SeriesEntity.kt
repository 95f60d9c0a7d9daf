/*
 * Room row for the series table, keyed by seriesId, with sourceKey and categoryId indexed, and
 * most other columns nullable.
 */
package app.category

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "series", indices = [Index("sourceKey"), Index("categoryId")])
data class SeriesEntity(
    @PrimaryKey val seriesId: Int, val num: Int?, val name: String, val cover: String?,
    val plot: String?, val rating5: Double?, val categoryId: String?,
    val lastModifiedUnix: Long?, val sourceKey: String
)
