// Binding: androidx.room.util.CursorUtil.getColumnIndexOrThrow (L) and
// dagger.internal.Preconditions.checkNotNullFromProvides (D) under their lost short names.
package p1;

public final class c_2 {
    private c_2() {
    }

    public static int L(android.database.Cursor cursor, String name) {
        return androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    public static <T> T D(T value) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(value);
    }
}
