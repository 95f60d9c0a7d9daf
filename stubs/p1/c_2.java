// Binding: androidx.room.util.CursorUtil.getColumnIndexOrThrow under its lost short name.
package p1;

public final class c_2 {
    private c_2() {
    }

    public static int L(android.database.Cursor cursor, String name) {
        return androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
