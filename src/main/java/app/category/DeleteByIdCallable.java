/*
 * Binds an id into a shared DAO statement and executes it once in its own transaction, returning
 * Unit so a Callable-based runner can call it.
 */
package app.category;

import com.veltevan.core.database.IptvDatabase_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;
import app.database.ProgrammeDao;

/**
 * Deletes the row with the given id inside one transaction, using the shared statement held in
 * dao.deleteExpiredStatement.
 */
public final class DeleteByIdCallable implements Callable {
    public final ProgrammeDao dao;
    public final long id;

    public DeleteByIdCallable(ProgrammeDao dao, long id) {
        this.dao = dao;
        this.id = id;
    }

    @Override
    public final Object call() {
        ProgrammeDao dao = this.dao;
        SharedSQLiteStatement sharedStatement = dao.deleteExpiredStatement;
        RoomDatabase db = dao.db;
        SupportSQLiteStatement acquiredStatement = sharedStatement.acquire();
        // The id is bound before the try, so placeholder 1 is set on every path that executes;
        // bindLong replaces any value left at that index from an earlier use of the reused
        // statement.
        acquiredStatement.bindLong(1, id);
        try {
            db.beginTransaction();
            try {
                acquiredStatement.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                // endTransaction commits only if setTransactionSuccessful ran; otherwise the
                // change is rolled back and the exception surfaces after the statement is
                // released.
                db.endTransaction();
            }
        } finally {
            sharedStatement.release(acquiredStatement);
        }
        return Unit.INSTANCE;
    }
}
