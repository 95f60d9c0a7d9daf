/*
 * Room entity for staged live channel rows, keyed by importKey and streamId: one row per stream
 * per import batch.
 */
package app.category

import androidx.room.Entity

/**
 * Staging table for live channel imports.
 */
@Entity(
    tableName = "live_channel_stage",
    primaryKeys = ["importKey", "streamId"]
)
data class LiveStageEntity(
    val importKey: String,
    val streamId: Int,
    val num: Int?,
    val name: String,
    val icon: String?,
    val epgChannelId: String?,
    val categoryId: String?,
    val tvArchive: Boolean,
    val tvArchiveDuration: Int?,
    val addedUnix: Long?,
    val streamUrl: String?,
    val sourceKey: String
)
