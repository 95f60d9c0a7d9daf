package app.category

import androidx.room.Entity

/**
 * Keyed by profileId and streamKey together, so each profile keeps its own progress on a stream.
 */
@Entity(tableName = "watch_progress", primaryKeys = ["profileId", "streamKey"])
data class WatchProgressEntity(
    val profileId: String, val streamKey: String, val streamType: String,
    val streamId: Int, val title: String, val thumbnailUrl: String?,
    val positionMs: Long, val durationMs: Long, val lastWatchedAt: Long
)
