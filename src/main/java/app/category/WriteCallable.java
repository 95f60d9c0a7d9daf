package app.category;

import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import app.support.CursorQueries;
import app.support.DatabaseDao;
import app.support.PagedDataSource;

import com.veltevan.core.database.IptvDatabase_Impl;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import storage.EntityUpsertAdapter;
import storage.RoomSqlQuery;
import storage.TransactionDatabase;

/**
 * The type of owner and argument depends on kind. Kind 0 upserts a list, 1 a SavedItemRow, 2 a
 * StatsRecord, and any other kind runs a yes/no query.
 */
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
                StreamSelector entity = (StreamSelector) this.owner;
                TransactionDatabase db = (IptvDatabase_Impl) entity.handle;
                // The whole list is written in one transaction, so either all rows commit or none
                // do.
                db.beginTransaction();
                try {
                    ((PagedDataSource) entity.endVelocityVector).upsertAll((List) argument);
                    db.setTransactionSuccessful();
                }
                finally {
                    db.endTransaction();
                }
                return Unit.INSTANCE;
            case 1:
                SavedItemsDatabaseHolder holder = (SavedItemsDatabaseHolder) this.owner;
                TransactionDatabase db2 = (IptvDatabase_Impl) holder.database;
                db2.beginTransaction();
                try {
                    PagedDataSource upsertAdapter = (PagedDataSource) holder.upsertAdapter;
                    SavedItemRow row = (SavedItemRow) argument;
                    // Insert, or update the existing row when the insert hits a uniqueness conflict.
                    try {
                        ((EntityUpsertAdapter) upsertAdapter.insertAdapter).insert(row);
                    } catch (SQLiteConstraintException e) {
                        // The update runs only if checkUniqueness returns normally for this
                        // exception.
                        PagedDataSource.checkUniqueness(e);
                        ((EntityUpsertAdapter) upsertAdapter.updateAdapter).update(row);
                    }
                    // This is reached only after the insert or the fallback update succeeds. Any
                    // exception ends the transaction unmarked.
                    db2.setTransactionSuccessful();
                } finally {
                    db2.endTransaction();
                }
                return Unit.INSTANCE;
            case 2:
                StatsHolder holder0 = (StatsHolder) this.owner;
                TransactionDatabase db0 = (IptvDatabase_Impl) holder0.database;
                db0.beginTransaction();
                try {
                    PagedDataSource upsertAdapter = (PagedDataSource) holder0.upsertAdapter;
                    StatsRecord record = (StatsRecord) argument;
                    try {
                        ((EntityUpsertAdapter) upsertAdapter.insertAdapter).insert(record);
                    } catch (SQLiteConstraintException e) {
                        // Same insert-then-update fallback as case 1, applied to a StatsRecord.
                        PagedDataSource.checkUniqueness(e);
                        ((EntityUpsertAdapter) upsertAdapter.updateAdapter).update(record);
                    }
                    db0.setTransactionSuccessful();
                } finally {
                    db0.endTransaction();
                }
                return Unit.INSTANCE;
            default:
                boolean z = false;
                Cursor cursor = CursorQueries.query(((DatabaseDao) this.owner).database, (RoomSqlQuery) argument);
                try {
                    // Gives true only when a first row exists and its column 0 is nonzero. No rows
                    // gives false.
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
        // Only kind 3 releases its query here, and it expects argument to be a RoomSqlQuery.
        switch (kind) {
            case 3: {
                ((RoomSqlQuery) argument).release();
                break;
            }
            default:
                super.finalize();
                break;
        }
    }
}
