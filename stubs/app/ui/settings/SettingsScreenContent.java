// Binding: a lost R8 outline class; getColumnIndexOrThrow is
// androidx.room.util.CursorUtil.getColumnIndexOrThrow, keyEventPhase Compose's KeyEventType value.
package app.ui.settings;

public final class SettingsScreenContent {
    private SettingsScreenContent() {
    }

    public static int getColumnIndexOrThrow(android.database.Cursor cursor, String name) {
        return androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    /** Compose's KeyEventType value of a key event: 2 key down, 1 key up, 0 unknown. */
    public static int keyEventPhase(android.view.KeyEvent event) {
        switch (event.getAction()) {
            case android.view.KeyEvent.ACTION_DOWN: return 2;
            case android.view.KeyEvent.ACTION_UP: return 1;
            default: return 0;
        }
    }
}
