/*
 * Stores and reads guide programmes in the programmes table. The observe methods return Room flows
 * that run their query again whenever the programmes table changes, while channelIds reads once.
 * Each read pairs a RoomSQLiteQuery with a QueryCallable2 kind and casts the result to the
 * method's return type. Writes run with inTransaction set to true, so each one commits or rolls
 * back as a whole.
 */
package app.database

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomSQLiteQuery
import app.category.DeleteAllCallable
import app.category.DeleteByIdCallable
import app.category.ProgrammeEntity
import app.category.QueryCallable2
import app.category.TableInsertAdapter
import app.category.TableUpdateAdapter
import app.category.SourceCleanupQuery
import app.category.WriteCallable
import com.veltevan.core.database.IptvDatabase_Impl
import kotlinx.coroutines.flow.Flow

/**
 * The programme (EPG) store of IptvDatabase, in the shape of Room's generated DAOs: the reads go
 * through QueryCallable2, the writes through WriteCallable, DeleteByIdCallable and
 * DeleteAllCallable.
 */
class ProgrammeDao(@JvmField val db: IptvDatabase_Impl) {
    @JvmField
    val deleteExpiredStatement = SourceCleanupQuery(db, 14)

    @JvmField
    val deleteAllStatement = SourceCleanupQuery(db, 15)

    /**
     * Kind 5 of both halves is the programmes table, keyed by its id column, so an upsert replaces
     * the row with the same id.
     */
    @JvmField
    val upsertAdapter = EntityUpsertionAdapter<Any>(TableInsertAdapter(db, 5), TableUpdateAdapter(db, 5))

    @Suppress("UNCHECKED_CAST")
    fun observeCount(): Flow<Int> {
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM programmes", 0)
        // The flow emits a new count after each change to programmes.
        return CoroutinesRoom.createFlow(db, false, arrayOf("programmes"), QueryCallable2(this, query, 0)) as Flow<Int>
    }

    @Suppress("UNCHECKED_CAST")
    fun observeLastEndTime(): Flow<Long?> {
        val query = RoomSQLiteQuery.acquire("SELECT MAX(endMillis) FROM programmes", 0)
        // MAX over an empty table is NULL, hence the nullable Long.
        return CoroutinesRoom.createFlow(db, false, arrayOf("programmes"), QueryCallable2(this, query, 1)) as Flow<Long?>
    }

    @Suppress("UNCHECKED_CAST")
    fun observeProgrammes(): Flow<List<ProgrammeEntity>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM programmes ORDER BY channelId, startMillis", 0)
        // Ordered by channel, then start time, so each channel's programmes arrive together and in
        // time order.
        return CoroutinesRoom.createFlow(db, false, arrayOf("programmes"), QueryCallable2(this, query, 3)) as Flow<List<ProgrammeEntity>>
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun channelIds(): List<String> {
        val query = RoomSQLiteQuery.acquire("SELECT DISTINCT channelId FROM programmes", 0)
        // A one-shot read that is not observed; the CancellationSignal lets Room stop the query
        // when the coroutine is cancelled.
        return CoroutinesRoom.execute(db, false, CancellationSignal(), QueryCallable2(this, query, 2)) as List<String>
    }

    /** Writes the batch; a programme whose id is already stored is replaced. */
    suspend fun deleteAndInsert(items: List<ProgrammeEntity>) {
        CoroutinesRoom.execute(db, true, WriteCallable(this, 0, items))
    }

    /** Deletes the programmes that ended before [now]. */
    suspend fun deleteExpired(now: Long) {
        CoroutinesRoom.execute(db, true, DeleteByIdCallable(this, now))
    }

    suspend fun deleteAll() {
        CoroutinesRoom.execute(db, true, DeleteAllCallable(this))
    }
}
