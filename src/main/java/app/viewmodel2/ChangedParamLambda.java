/*
 * Restart lambda for the settings screen: Compose calls invoke with a Composer to draw one
 * settings section again for the DashboardViewModel, and kind picks which section composable runs.
 * Every branch builds the changed-flags argument the same way from the stored changed value, so
 * only the target function differs. The second invoke argument is not read.
 */
package app.viewmodel2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.settings.SettingsSectionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChangedParamLambda implements Function2 {

    public final int kind;
    public final DashboardViewModel owner;
    public final int changed;

    /**
     * The second constructor argument is the changed mask and the third is kind, the reverse of
     * the order in which the fields are declared.
     */
    public ChangedParamLambda(DashboardViewModel dashboardViewModel, int i, int i2) {
        this.kind = i2;
        this.owner = dashboardViewModel;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (kind) {
            case 0:
                // Setting the lowest bit before updateChangedFlags follows the Compose restart
                // convention of forcing the section to run instead of skipping; for example, a
                // stored changed of 6 becomes 7 before the adjustment.
                int W = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SettingsSectionsKt.AppearanceSettings(owner, composer, W);
                break;
            case 1:
                int W2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SettingsSectionsKt.PlaybackSettings(owner, composer, W2);
                break;
            case 2:
                int W3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SettingsSectionsKt.ParentalSettings(owner, composer, W3);
                break;
            case 3:
                int W4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SettingsSectionsKt.CacheSettings(owner, composer, W4);
                break;
            case 4:
                int W5 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SettingsSectionsKt.VpnSettings(owner, composer, W5);
                break;
            case 5:
                int W6 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SettingsSectionsKt.AboutSection(owner, composer, W6);
                break;
            case 6:
                int W7 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SettingsSectionsKt.GuideSettings(owner, composer, W7);
                break;
            // Any kind outside 0 to 6 lands here, so 7, any larger value and any negative value
            // all draw the HDR decoder section.
            default:
                int W8 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SettingsSectionsKt.HdrDecoderSettings(owner, composer, W8);
                break;
        }
        return Unit.INSTANCE;
    }
}
