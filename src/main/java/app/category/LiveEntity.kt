/*
 * Room entity for the live_channels table, keyed by streamId and sourceKey together, so the same
 * stream id can be stored once for each source without one overwriting another.
 */
package app.category

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

// ── Entities ──────────────────────────────────────────────────────────────

@Entity(
    tableName = "live_channels",
    primaryKeys = ["streamId", "sourceKey"],
    indices = [
        Index(value = ["sourceKey"]),
        Index(value = ["name"]),
        Index(value = ["categoryId"]),
        Index(value = ["sourceKey", "categoryId"]),
        Index(value = ["sourceKey", "name"]),
        Index(value = ["streamId", "sourceKey"], name = "index_live_streams_streamId_sourceKey")
    ]
)
/**
 * The composite indices on sourceKey with categoryId or name serve queries that filter by source
 * first, and streamUrl is stored with TEXT column affinity.
 */
data class LiveEntity(
    val streamId: Int,
    val num: Int?,
    val name: String,
    val icon: String?,
    val epgChannelId: String?,
    val categoryId: String?,
    val tvArchive: Boolean,
    val tvArchiveDuration: Int?,
    val addedUnix: Long?,
    @ColumnInfo(typeAffinity = ColumnInfo.TEXT)
    val streamUrl: String?,
    val sourceKey: String
)
