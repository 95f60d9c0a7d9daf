// Binding: androidx.room.util.DBUtil.query (no transaction copy, no cancellation signal) under
// the lost name app.support.CursorQueries.
package app.support;

public final class CursorQueries {
    private CursorQueries() {
    }

    public static android.database.Cursor query(androidx.room.RoomDatabase db, androidx.sqlite.db.SupportSQLiteQuery query) {
        return androidx.room.util.DBUtil.query(db, query, false, null);
    }
}
