// Binding: a lost R8 outline class; getColumnIndexOrThrow is
// androidx.room.util.CursorUtil.getColumnIndexOrThrow, keyEventPhase Compose's KeyEventType value;
// the settings sections hand on to app/ui/settings/SettingsSections.kt.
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

    // The settings screen's sections (app/ui/settings/SettingsSections.kt), for the Java restart
    // lambdas in app/viewmodel2 that call them under this name.
    public static void AppearanceSettings(app.viewmodel2.DashboardViewModel vm, androidx.compose.runtime.Composer composer, int changed) {
        SettingsSectionsKt.AppearanceSettings(vm, composer, changed);
    }

    public static void PlaybackSettings(app.viewmodel2.DashboardViewModel vm, androidx.compose.runtime.Composer composer, int changed) {
        SettingsSectionsKt.PlaybackSettings(vm, composer, changed);
    }

    public static void ParentalSettings(app.viewmodel2.DashboardViewModel vm, androidx.compose.runtime.Composer composer, int changed) {
        SettingsSectionsKt.ParentalSettings(vm, composer, changed);
    }

    public static void CacheSettings(app.viewmodel2.DashboardViewModel vm, androidx.compose.runtime.Composer composer, int changed) {
        SettingsSectionsKt.CacheSettings(vm, composer, changed);
    }

    public static void VpnSettings(app.viewmodel2.DashboardViewModel vm, androidx.compose.runtime.Composer composer, int changed) {
        SettingsSectionsKt.VpnSettings(vm, composer, changed);
    }

    public static void AboutSection(app.viewmodel2.DashboardViewModel vm, androidx.compose.runtime.Composer composer, int changed) {
        SettingsSectionsKt.AboutSection(vm, composer, changed);
    }

    public static void GuideSettings(app.viewmodel2.DashboardViewModel vm, androidx.compose.runtime.Composer composer, int changed) {
        SettingsSectionsKt.GuideSettings(vm, composer, changed);
    }

    public static void HdrDecoderSettings(app.viewmodel2.DashboardViewModel vm, androidx.compose.runtime.Composer composer, int changed) {
        SettingsSectionsKt.HdrDecoderSettings(vm, composer, changed);
    }

    public static void MetricRow(String label, String value, long updatedAt, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        SettingsSectionsKt.MetricRow(label, value, updatedAt, composer, changed, defaults);
    }

    public static void PlaylistRow(String title, String summary, boolean checked, kotlin.jvm.functions.Function0 onPrimary, kotlin.jvm.functions.Function0 onSecondary, androidx.compose.runtime.Composer composer, int changed) {
        SettingsSectionsKt.PlaylistRow(title, summary, checked, onPrimary, onSecondary, composer, changed);
    }
}
