package app.category;

import com.veltevan.core.database.IptvDatabase_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

import sql.SqlStatement;

import statements.SharedStatement;

import storage.TransactionDatabase;

/**
 * Same shape as DeleteByIdCallable, but it uses dao.velocityVector and binds no parameters.
 */
public final class DeleteAllCallable implements Callable {
    public final StreamSelector dao;

    public DeleteAllCallable(StreamSelector dao) {
        this.dao = dao;
    }

    @Override
    public final Object call() {
        StreamSelector dao = this.dao;
        SharedStatement sharedStatement = (EntityAdapter) dao.velocityVector;
        TransactionDatabase db = (IptvDatabase_Impl) dao.handle;
        SqlStatement acquiredStatement = sharedStatement.acquire();
        try {
            db.beginTransaction();
            try {
                acquiredStatement.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            // The shared statement is given back even when the transaction throws.
            sharedStatement.release(acquiredStatement);
        }
        return Unit.INSTANCE;
    }
}
