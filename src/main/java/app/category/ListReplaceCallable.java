/*
 * Writes a whole list of rows through one StreamDao upsert adapter, chosen by kind, inside a
 * single Room transaction, and returns kotlin.Unit. Callers supply the dao, the list and a kind,
 * and call() does all the work. A failure from upsert is rethrown only after the transaction has
 * ended.
 */
package app.category;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each kind hands the whole list to one insert adapter between beginTransaction() and endTransaction(). Kind 4 and above use
 * seriesInsertAdapter.
 */
public final class ListReplaceCallable implements Callable {
    /**
     * 0 picks categoryUpsert, 1 liveChannelUpsert, 2 liveStageUpsert and 3 movieUpsert. Any other
     * value, negative ones included, picks seriesUpsert.
     */
    public final int kind;
    public final StreamDao dao;
    /**
     * Handed to the adapter as is, so the rows written are the ones in this list when call() runs.
     */
    public final List items;

    public ListReplaceCallable(StreamDao dao, List items, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.items = items;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                androidx.room.RoomDatabase database = dao.database;
                // Since the upsert runs inside the transaction, either every row in the list is
                // committed or, if upsert throws, the transaction ends without being marked
                // successful and none of the rows are kept.
                database.beginTransaction();
                try {
                    // setTransactionSuccessful() follows only a normal return from the insert, and endTransaction() runs either way.
                    // An empty list still goes through the beginTransaction()/endTransaction() pair.
                    dao.categoryUpsert.upsert(items);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Every kind yields this same value, so no row count reaches the caller.
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                androidx.room.RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    dao.liveChannelUpsert.upsert(items);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                androidx.room.RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    dao.liveStageUpsert.upsert(items);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                androidx.room.RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    dao.movieUpsert.upsert(items);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return kotlin.Unit.INSTANCE;
            }
            // Covers kind 4 and every other value not matched above.
            default: {
                androidx.room.RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    dao.seriesUpsert.upsert(items);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
