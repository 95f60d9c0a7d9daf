// Binding: androidx.room.CoroutinesRoom under its lost short name (where u3 is Room): a = createFlow
// and d = execute, both outside a transaction.
package u3

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

typealias e_2 = CoroutinesRoom

fun <R> CoroutinesRoom.Companion.a(db: RoomDatabase, tables: Array<String>, callable: Callable<R>): Flow<R> =
    createFlow(db, false, tables, callable)

suspend fun <R> CoroutinesRoom.Companion.d(db: RoomDatabase, callable: Callable<R>): R = execute(db, false, callable)
