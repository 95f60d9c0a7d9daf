/*
 * Wraps one Room write or read as a Callable chosen by kind: kind 0 upserts a List through
 * ProgrammeDao, kind 1 upserts one SavedItemEntity, kind 2 upserts one WatchProgressEntity, and
 * any other kind runs a RoomSQLiteQuery on the SavedItemDao database and returns a Boolean. Owner
 * and argument are untyped, so each branch casts them, and a wrong pairing fails with
 * ClassCastException. Each write runs in its own transaction, which commits only after the upsert
 * returns.
 */
package app.category;

import android.database.Cursor;

import androidx.room.util.DBUtil;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.database.ProgrammeDao;

import com.veltevan.core.database.IptvDatabase_Impl;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class WriteCallable implements Callable {

    public final int kind;
    public final Object owner;
    public final Object argument;

    public WriteCallable(Object owner, int i, Object argument) {
        this.kind = i;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                ProgrammeDao entity = (ProgrammeDao) this.owner;
                RoomDatabase db = entity.db;
                db.beginTransaction();
                try {
                    // The whole list is upserted in one transaction, so a failure part-way through
                    // rolls back the entire batch.
                    entity.upsertAdapter.upsert((List) argument);
                    db.setTransactionSuccessful();
                }
                finally {
                    db.endTransaction();
                }
                return Unit.INSTANCE;
            case 1:
                SavedItemDao holder = (SavedItemDao) this.owner;
                RoomDatabase db2 = holder.database;
                db2.beginTransaction();
                try {
                    EntityUpsertionAdapter upsertAdapter = holder.upsertAdapter;
                    SavedItemEntity row = (SavedItemEntity) argument;
                    // Insert, or update the existing row when the insert hits a uniqueness conflict.
                    upsertAdapter.upsert(row);
                    db2.setTransactionSuccessful();
                } finally {
                    db2.endTransaction();
                }
                return Unit.INSTANCE;
            case 2:
                WatchProgressDao holder0 = (WatchProgressDao) this.owner;
                RoomDatabase db0 = holder0.database;
                db0.beginTransaction();
                try {
                    // The upsertion adapter of WatchProgressDao is stored in its pagedDataSource
                    // field.
                    EntityUpsertionAdapter upsertAdapter = holder0.pagedDataSource;
                    WatchProgressEntity record = (WatchProgressEntity) argument;
                    // Same insert-then-update fallback as case 1, applied to a WatchProgressEntity.
                    upsertAdapter.upsert(record);
                    db0.setTransactionSuccessful();
                } finally {
                    db0.endTransaction();
                }
                return Unit.INSTANCE;
            default:
                boolean z = false;
                Cursor cursor = DBUtil.query(((SavedItemDao) this.owner).database, (RoomSQLiteQuery) argument, false, null);
                try {
                    // True only when a first row exists and its column 0 is non-zero; for example,
                    // a result of 2 gives true, while 0 or no row gives false. The result is boxed
                    // to Boolean on return.
                    if (cursor.moveToFirst() && cursor.getInt(0) != 0) {
                        z = true;
                    }
                    return z ? true : false;
                } finally {
                    cursor.close();
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (kind) {
            // Releases the query that the read branch runs under kind 3; the write kinds hold
            // entities or a list, which have nothing to release.
            case 3: {
                ((RoomSQLiteQuery) argument).release();
                break;
            }
            default:
                super.finalize();
                break;
        }
    }
}
