// Binding: androidx.room.util.DBUtil.query (no transaction copy, no cancellation signal) under
// its lost short name; L is kotlin's List.lastIndex; a is compose-ui-util's packInts.
package t7;

public final class e_2 {
    private e_2() {
    }

    public static android.database.Cursor T(androidx.room.RoomDatabase db, androidx.sqlite.db.SupportSQLiteQuery query) {
        return androidx.room.util.DBUtil.query(db, query, false, null);
    }

    public static int L(java.util.List<?> list) {
        return kotlin.collections.CollectionsKt.getLastIndex(list);
    }

    public static long a(int first, int second) {
        return androidx.compose.ui.util.InlineClassHelperKt.packInts(first, second);
    }
}
