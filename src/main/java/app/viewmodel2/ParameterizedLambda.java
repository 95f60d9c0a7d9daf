/*
 * Restart lambda for one metric row: each time Compose calls it again with a Composer, it redraws
 * MetricRow with the captured key, value, timeout and flags.
 */
package app.viewmodel2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.settings.SettingsSectionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ParameterizedLambda implements Function2 {

    public final String key;
    public final String value;
    public final long timeoutMillis;
    public final int flags;

    public ParameterizedLambda(String str, String str2, long j, int i, int i2) {
        this.key = str;
        this.value = str2;
        this.timeoutMillis = j;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The changed mask is built from the constant 1 rather than from a captured mask, and
        // flags goes in the last slot; the second invoke argument is not read.
        SettingsSectionsKt.MetricRow(this.key, this.value, this.timeoutMillis, composer, RecomposeScopeImplKt.updateChangedFlags(1), this.flags);
        return Unit.INSTANCE;
    }
}
