/*
 * Composable content lambda that reads the current AppearancePrefs from a Compose State on each
 * composition. It passes that state's colors and fonts, plus a flag for the AURORA theme style, to
 * AppTheme. It also passes the constructor's animated flag and ThemeSettings, with
 * ComposableLambdas.primaryLambda as the themed content.
 */
package app.di;

import app.preferences.AppearancePrefs;
import app.theme.FontSettings;
import app.theme.ThemeColors;
import app.theme.ThemeKt;
import app.theme.ThemeSettings;
import app.theme.ThemeStyle;

import kotlin.Unit;

import androidx.compose.runtime.State;

public final class ThemedAppContent implements kotlin.jvm.functions.Function2 {
    public final boolean animated;
    public final ThemeSettings settings;
    public final State stateHolder;

    public ThemedAppContent(boolean animated, ThemeSettings settings, State stateHolder) {
        this.animated = animated;
        this.settings = settings;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // This is the standard Compose skip check on the low two bits of the changed mask. When it
        // passes and the composer is skipping, the group is skipped and the prefs state is not
        // read.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ThemeColors c = ((AppearancePrefs) stateHolder.getValue()).colors;
            FontSettings fontsPrefs = ((AppearancePrefs) stateHolder.getValue()).fonts;
            // The flag is true only for ThemeStyle.AURORA; every other style passes false.
            boolean auroraTv = ((AppearancePrefs) stateHolder.getValue()).themeStyle == ThemeStyle.AURORA;
            kotlin.jvm.functions.Function2 content = ComposableLambdas.primaryLambda;
            ThemeKt.AppTheme(c, animated, settings, fontsPrefs, auroraTv, content, composer, 196608);
        }
        return Unit.INSTANCE;
    }
}
