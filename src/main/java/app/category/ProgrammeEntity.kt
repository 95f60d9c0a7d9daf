/*
 * Room row for the programmes table, keyed by id, with channelId and startMillis indexed for
 * lookups on those columns.
 */
package app.category

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "programmes", indices = [Index("channelId"), Index("startMillis")])
data class ProgrammeEntity(
    @PrimaryKey val id: String,
    val channelId: String, val title: String, val description: String?,
    val startMillis: Long, val endMillis: Long, val category: String?, val iconUrl: String?
)
