/*
 * Reads and writes watch_progress rows for the profile that is active at call time. loadProgress
 * and saveProgress each read the active profile id once, then run a single Room query or write.
 * profileProgress follows the active profile id instead.
 */
package app.playlist

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.category.WatchProgressEntity
import app.category.WatchProgressCallable
import app.category.WatchProgressDao
import app.category.WriteCallable
import app.guide.RepositoryTask
import app.support.toWatchProgress
import app.xtream.model.MediaType
import app.xtream.model.ProgressItem
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest

/**
 * transformLatest is experimental, so the class opts in.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class WatchProgressRepository(
    private val dao: WatchProgressDao,
    private val profiles: ProfileRepository,
) {
    /** The DAO, as the progress-row reader reaches it. */
    val database get() = dao

    /**
     * Returns null when the profile has no row for this key.
     */
    suspend fun loadProgress(streamKey: String): ProgressItem? {
        // The row is the active profile's.
        val pid = profiles.activeProfileId.first()
        val sql = RoomSQLiteQuery.acquire("SELECT * FROM watch_progress WHERE profileId = ? AND streamKey = ? LIMIT 1", 2)
        sql.bindString(1, pid)
        sql.bindString(2, streamKey)
        // The signal lets Room cancel the query if the calling coroutine is cancelled.
        val cancellationSignal = CancellationSignal()
        val entity =
            CoroutinesRoom.execute(dao.database, false, cancellationSignal, WatchProgressCallable(dao, sql, 1))
                as WatchProgressEntity?
        return if (entity != null) entity.toWatchProgress() else null
    }

    suspend fun saveProgress(
        mediaRef: String,
        mediaKind: MediaType,
        streamId: Int,
        name: String,
        coverUrl: String?,
        positionMs: Long,
        durationMs: Long,
    ) {
        // Positions under five seconds are not saved: 4999 ms is skipped, 5000 ms is written.
        if (positionMs < 5000L) return
        val profileId = profiles.activeProfileId.first()
        val insert = WriteCallable(
            dao,
            2,
            WatchProgressEntity(
                profileId,
                mediaRef,
                mediaKind.name,
                streamId,
                name,
                coverUrl,
                positionMs,
                durationMs,
                System.currentTimeMillis(),
            ),
        )
        // The write runs inside a transaction.
        CoroutinesRoom.execute(dao.database, true, insert)
    }

    /**
     * Each new profile id cancels the work started for the previous id before new work begins.
     */
    val profileProgress = profiles.activeProfileId.transformLatest(
        RepositoryTask(5, this),
    )
}
