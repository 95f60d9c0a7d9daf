/*
 * Runs one write that takes two string arguments, each inside its own Room transaction, on a
 * database held by a StreamDao (kinds 0 to 5) or a SavedItemDao (any other kind). Every case
 * follows the same order: acquire the shared statement, bind the values, begin the transaction,
 * execute, mark it successful, end the transaction and release the statement. The kinds differ in
 * which statement they use. Kind 1 also differs in the execute call it makes, and kind 2 fills
 * four placeholders from the two strings.
 */
package app.category;

import com.veltevan.core.database.IptvDatabase_Impl;

import java.util.concurrent.Callable;

/**
 * Each kind binds first and second into a different statement held by the owner. Every kind
 * returns the same kotlin.Unit.INSTANCE value.
 */
public final class SourceDeleteCallable implements Callable {
    public final int kind;
    /**
     * Declared as Object because kinds 0 to 5 cast it to StreamDao, while the default case casts
     * it to SavedItemDao.
     */
    public final Object owner;
    /**
     * Bound at placeholder 1 in every kind, and also at placeholder 3 in kind 2.
     */
    public final String first;
    /**
     * Bound at placeholder 2 in every kind, and also at placeholder 4 in kind 2.
     */
    public final String second;

    public SourceDeleteCallable(Object owner, String first, String second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                StreamDao dao = (StreamDao) this.owner;
                androidx.room.SharedSQLiteStatement statement = dao.deleteCategoriesOfType;
                androidx.room.RoomDatabase database = dao.database;
                // Binding happens before the try, so a failed bind skips release(bound).
                androidx.sqlite.db.SupportSQLiteStatement bound = statement.acquire();
                bound.bindString(1, this.first);
                bound.bindString(2, this.second);
                try {
                    database.beginTransaction();
                    try {
                        // setTransactionSuccessful() runs only when this call returns normally. endTransaction() runs in every case,
                        // and release(bound) runs after endTransaction(), even when beginTransaction() throws.
                        bound.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        // The return value is held while both finally blocks run, so Unit reaches
                        // the caller only after endTransaction() and release(bound) have
                        // completed.
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statement.release(bound);
                }
            }
            case 1: {
                StreamDao dao = (StreamDao) this.owner;
                androidx.room.SharedSQLiteStatement statement = dao.copyStageToLiveChannels;
                androidx.room.RoomDatabase database = dao.database;
                androidx.sqlite.db.SupportSQLiteStatement bound = statement.acquire();
                bound.bindString(1, this.first);
                bound.bindString(2, this.second);
                try {
                    database.beginTransaction();
                    try {
                        // Of all the kinds, only kind 1 calls executeInsert() rather than executeUpdateDelete() on the bound
                        // statement.
                        bound.executeInsert();
                        database.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statement.release(bound);
                }
            }
            case 2: {
                StreamDao dao = (StreamDao) this.owner;
                androidx.room.SharedSQLiteStatement statement = dao.rekeyCategories;
                androidx.room.RoomDatabase database = dao.database;
                androidx.sqlite.db.SupportSQLiteStatement bound = statement.acquire();
                // first fills placeholders 1 and 3, and second fills 2 and 4. If the statement is
                // the categories UPDATE from SourceCleanupQuery kind 1, then first = "b" and
                // second = "a" turn key "a:7" into "b:7" and set sourceKey to "b" wherever it was
                // "a".
                String str = this.first;
                bound.bindString(1, str);
                String str2 = this.second;
                bound.bindString(2, str2);
                bound.bindString(3, str);
                bound.bindString(4, str2);
                try {
                    database.beginTransaction();
                    try {
                        bound.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statement.release(bound);
                }
            }
            case 3: {
                StreamDao dao = (StreamDao) this.owner;
                // Kinds 3 to 5 differ only in the statement they use: rekeyLiveChannels,
                // rekeyMovies or rekeySeries, each bound with first and then second.
                androidx.room.SharedSQLiteStatement statement = dao.rekeyLiveChannels;
                androidx.room.RoomDatabase database = dao.database;
                androidx.sqlite.db.SupportSQLiteStatement bound = statement.acquire();
                bound.bindString(1, this.first);
                bound.bindString(2, this.second);
                try {
                    database.beginTransaction();
                    try {
                        bound.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statement.release(bound);
                }
            }
            case 4: {
                StreamDao dao = (StreamDao) this.owner;
                androidx.room.SharedSQLiteStatement statement = dao.rekeyMovies;
                androidx.room.RoomDatabase database = dao.database;
                androidx.sqlite.db.SupportSQLiteStatement bound = statement.acquire();
                bound.bindString(1, this.first);
                bound.bindString(2, this.second);
                try {
                    database.beginTransaction();
                    try {
                        bound.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statement.release(bound);
                }
            }
            case 5: {
                StreamDao dao = (StreamDao) this.owner;
                androidx.room.SharedSQLiteStatement statement = dao.rekeySeries;
                androidx.room.RoomDatabase database = dao.database;
                androidx.sqlite.db.SupportSQLiteStatement bound = statement.acquire();
                bound.bindString(1, this.first);
                bound.bindString(2, this.second);
                try {
                    database.beginTransaction();
                    try {
                        bound.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statement.release(bound);
                }
            }
            // Covers every kind from 6 upward and any negative kind.
            default: {
                // Any owner other than a SavedItemDao fails here with a
                // ClassCastException.
                SavedItemDao savedItemsDatabaseHolder = (SavedItemDao) this.owner;
                // The owner's query field is cast to SourceCleanupQuery, so any other
                // SharedSQLiteStatement type held there throws a ClassCastException.
                androidx.room.SharedSQLiteStatement statement = (SourceCleanupQuery) savedItemsDatabaseHolder.query;
                // The cast to IptvDatabase_Impl fails for any other RoomDatabase subclass, even
                // though the value is only used as a RoomDatabase.
                androidx.room.RoomDatabase database = (IptvDatabase_Impl) savedItemsDatabaseHolder.database;
                androidx.sqlite.db.SupportSQLiteStatement bound = statement.acquire();
                bound.bindString(1, this.first);
                bound.bindString(2, this.second);
                try {
                    database.beginTransaction();
                    try {
                        // Which rows change depends entirely on the statement the SavedItemDao
                        // holds, because the same first/second pair is bound either way.
                        bound.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statement.release(bound);
                }
            }
        }
    }
}
