// Binding: androidx.room.CoroutinesRoom (createFlow and execute outside a transaction) under the
// lost name app.coroutines.RoomCoroutines.
package app.coroutines;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class RoomCoroutines {
    private RoomCoroutines() {
    }

    public static <R> Flow<R> createFlow(RoomDatabase db, String[] tables, Callable<R> callable) {
        return CoroutinesRoom.createFlow(db, false, tables, callable);
    }

    public static <R> Object execute(RoomDatabase db, Callable<R> callable, Continuation<? super R> continuation) {
        return CoroutinesRoom.execute(db, false, callable, continuation);
    }
}
