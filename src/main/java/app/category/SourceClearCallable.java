/*
 * Deletes the rows tied to one key from a single table chosen by kind, using one shared StreamDao
 * statement inside a Room transaction, and returns kotlin.Unit. Each case borrows the statement
 * with acquire(), binds the key, executes it, and gives the statement back with release() so later
 * calls can reuse it.
 */
package app.category;

import java.util.concurrent.Callable;

public final class SourceClearCallable implements Callable {
    /**
     * 0 uses deleteLiveChannelsOfSource, 1 deleteStageOfSource, 2 deleteStageOfImport and 3
     * deleteMoviesOfSource. Any other value uses deleteSeriesOfSource.
     */
    public final int kind;
    public final StreamDao dao;
    /**
     * The only value bound, and it always goes to placeholder 1.
     */
    public final String key;

    public SourceClearCallable(StreamDao dao, String key, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.key = key;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                // The statement object belongs to the dao and is shared, so every acquire() must
                // be paired with a release() to return it.
                androidx.room.SharedSQLiteStatement statement = dao.deleteLiveChannelsOfSource;
                androidx.room.RoomDatabase database = dao.database;
                // The bind happens before the outer try, so release(bound) is skipped if obtaining or
                // binding the statement throws.
                androidx.sqlite.db.SupportSQLiteStatement bound = statement.acquire();
                bound.bindString(1, key);
                try {
                    // Wrapping the single DELETE in a transaction makes it commit as one unit.
                    database.beginTransaction();
                    try {
                        // The affected-row count is discarded, so the caller sees only a normal
                        // return or an exception.
                        bound.executeUpdateDelete();
                        // setTransactionSuccessful() is reached only when executeUpdateDelete() returns normally. endTransaction() still runs on
                        // failure, and release(bound) runs after it.
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statement.release(bound);
                }
                // This is returned only after both finally blocks have run, so by the time Unit
                // reaches the caller the transaction has ended and the statement has been
                // released.
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                androidx.room.SharedSQLiteStatement statement = dao.deleteStageOfSource;
                androidx.room.RoomDatabase database = dao.database;
                androidx.sqlite.db.SupportSQLiteStatement bound = statement.acquire();
                bound.bindString(1, key);
                try {
                    database.beginTransaction();
                    try {
                        bound.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statement.release(bound);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                androidx.room.SharedSQLiteStatement statement = dao.deleteStageOfImport;
                androidx.room.RoomDatabase database = dao.database;
                androidx.sqlite.db.SupportSQLiteStatement bound = statement.acquire();
                bound.bindString(1, key);
                try {
                    database.beginTransaction();
                    try {
                        bound.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statement.release(bound);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                androidx.room.SharedSQLiteStatement statement = dao.deleteMoviesOfSource;
                androidx.room.RoomDatabase database = dao.database;
                androidx.sqlite.db.SupportSQLiteStatement bound = statement.acquire();
                bound.bindString(1, key);
                try {
                    database.beginTransaction();
                    try {
                        bound.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statement.release(bound);
                }
                return kotlin.Unit.INSTANCE;
            }
            // Covers kind 4 and any value not matched above, negatives included.
            default: {
                androidx.room.SharedSQLiteStatement statement = dao.deleteSeriesOfSource;
                androidx.room.RoomDatabase database = dao.database;
                androidx.sqlite.db.SupportSQLiteStatement bound = statement.acquire();
                bound.bindString(1, key);
                try {
                    database.beginTransaction();
                    try {
                        bound.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statement.release(bound);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
