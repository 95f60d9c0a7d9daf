package app.category

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by streamKey alone, so there is one row per stream key whatever the profileId.
 */
@Entity(tableName = "watch_progress")
data class WatchProgressEntity(
    val profileId: String, @PrimaryKey val streamKey: String, val streamType: String,
    val streamId: Int, val title: String, val thumbnailUrl: String?,
    val positionMs: Long, val durationMs: Long, val lastWatchedAt: Long
)
