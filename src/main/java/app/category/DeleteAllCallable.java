/*
 * Runs the DAO's shared delete-all statement once inside its own database transaction and returns
 * Unit, so a Callable-based runner can execute it.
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
 * Same shape as DeleteByIdCallable, but it uses dao.deleteAllStatement and binds no parameters.
 */
public final class DeleteAllCallable implements Callable {
    public final ProgrammeDao dao;

    public DeleteAllCallable(ProgrammeDao dao) {
        this.dao = dao;
    }

    @Override
    public final Object call() {
        ProgrammeDao dao = this.dao;
        SharedSQLiteStatement sharedStatement = dao.deleteAllStatement;
        RoomDatabase db = dao.db;
        // The acquired statement is handed back in the outer finally even when the transaction
        // throws, so each acquire is matched by one release.
        SupportSQLiteStatement acquiredStatement = sharedStatement.acquire();
        try {
            db.beginTransaction();
            try {
                acquiredStatement.executeUpdateDelete();
                // Only marking success commits the delete; if executeUpdateDelete throws,
                // endTransaction rolls the change back and the exception propagates.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            sharedStatement.release(acquiredStatement);
        }
        return Unit.INSTANCE;
    }
}
