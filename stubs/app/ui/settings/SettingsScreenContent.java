// Binding: a lost R8 outline class; getColumnIndexOrThrow is
// androidx.room.util.CursorUtil.getColumnIndexOrThrow.
package app.ui.settings;

public final class SettingsScreenContent {
    private SettingsScreenContent() {
    }

    public static int getColumnIndexOrThrow(android.database.Cursor cursor, String name) {
        return androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
