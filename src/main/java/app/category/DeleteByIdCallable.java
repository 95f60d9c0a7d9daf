package app.category;

import com.veltevan.core.database.IptvDatabase_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

import sql.SqlStatement;

import statements.SharedStatement;

import storage.TransactionDatabase;

/**
 * Deletes the row with the given id inside one transaction, using the shared statement held in
 * dao.valueVector.
 */
public final class DeleteByIdCallable implements Callable {
    public final StreamSelector dao;
    public final long id;

    public DeleteByIdCallable(StreamSelector dao, long id) {
        this.dao = dao;
        this.id = id;
    }

    @Override
    public final Object call() {
        StreamSelector dao = this.dao;
        SharedStatement sharedStatement = (EntityAdapter) dao.valueVector;
        TransactionDatabase db = (IptvDatabase_Impl) dao.handle;
        SqlStatement acquiredStatement = sharedStatement.acquire();
        // The id binds to parameter 1. The outer finally gives the statement back even if
        // beginning or running the transaction throws.
        acquiredStatement.bindLong(1, id);
        try {
            db.beginTransaction();
            try {
                acquiredStatement.executeUpdateDelete();
                // Without this call, endTransaction rolls the delete back.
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
