/*
 * Restart lambda for one playlist row in settings: each invoke redraws PlaylistRow with the
 * captured title, summary, checked state and both callbacks.
 */
package app.viewmodel2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.settings.SettingsSectionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsItemLambda implements Function2 {

    public final String title;
    public final String summary;
    public final boolean checked;
    public final Function0 onPrimary;
    public final Function0 onSecondary;

    public SettingsItemLambda(String str, String str2, boolean z, Function0 function0, Function0 function02, int i) {
        this.title = str;
        this.summary = str2;
        this.checked = z;
        this.onPrimary = function0;
        this.onSecondary = function02;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The changed mask passed on is built from the constant 1 rather than from a captured
        // mask; the callbacks are passed through as given, and the second invoke argument is not
        // read.
        SettingsSectionsKt.PlaylistRow(this.title, this.summary, this.checked, this.onPrimary, this.onSecondary, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
