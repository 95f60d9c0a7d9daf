/*
 * Holds a label, an enabled flag and a callback, and when invoked with a Composer re-calls one of
 * six composables chosen by kind, passing those three values through unchanged. Kinds 0 to 4
 * expect the callback to be a Function0 and call ActionChip, ActionRow, CategoryChip, TextButton
 * or SelectableRow. Any other kind expects a Function1 and calls ToggleSetting. The changed flags
 * handed on are fixed per kind rather than taken from the caller.
 */
package app.login;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.connect.ConnectScreen;

import app.tv.screens.LiveTvScreen;

import app.ui.settings.SettingsScreenContent;

import app.widgets.StringRes;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposition lambdas for labeled controls, selected by kind; each calls its composable again. */
public final class ActionDispatcher implements Function2 {

    /**
     * Picks the composable in invoke; values 0 to 4 map to fixed targets and every other value,
     * negative ones included, falls to ToggleSetting.
     */
    public final int kind;

    public final String label;
    public final boolean enabled;
    /**
     * Typed only as Function and cast in invoke, so it must be a Function0 for kinds 0 to 4 and a
     * Function1 otherwise, or the cast throws ClassCastException.
     */
    public final Function callback;

    public ActionDispatcher(String label, boolean enabled, Function callback, int pad, int kind) {
        this.kind = kind;
        this.label = label;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public final Object invoke(final Object composerObj, final Object changedObj) {
        switch (this.kind) {
            case 0:
                Function0 callback = (Function0) this.callback;
                Composer composer = (Composer) composerObj;
                ((Number) changedObj).intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ConnectScreen.ActionChip(this.label, this.enabled, callback, composer, changed);
                break;
            case 1:
                Function0 callback2 = (Function0) this.callback;
                Composer composer2 = (Composer) composerObj;
                ((Number) changedObj).intValue();
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(1);
                ConnectScreen.ActionRow(this.label, this.enabled, callback2, composer2, changed2);
                break;
            case 2:
                Function0 callback3 = (Function0) this.callback;
                Composer composer3 = (Composer) composerObj;
                ((Number) changedObj).intValue();
                int changed3 = RecomposeScopeImplKt.updateChangedFlags(1);
                LiveTvScreen.CategoryChip(this.label, this.enabled, callback3, composer3, changed3);
                break;
            case 3:
                Function0 callback4 = (Function0) this.callback;
                Composer composer4 = (Composer) composerObj;
                ((Number) changedObj).intValue();
                // Only this kind passes 385 rather than 1 into updateChangedFlags, so TextButton
                // receives different flags from the other targets.
                int changed4 = RecomposeScopeImplKt.updateChangedFlags(385);
                StringRes.TextButton(this.label, this.enabled, callback4, composer4, changed4);
                break;
            case 4:
                Function0 callback5 = (Function0) this.callback;
                Composer composer5 = (Composer) composerObj;
                ((Number) changedObj).intValue();
                int changed5 = RecomposeScopeImplKt.updateChangedFlags(1);
                SettingsScreenContent.SelectableRow(this.label, this.enabled, callback5, composer5, changed5);
                break;
            default:
                Function1 callback6 = (Function1) this.callback;
                Composer composer6 = (Composer) composerObj;
                ((Number) changedObj).intValue();
                int changed6 = RecomposeScopeImplKt.updateChangedFlags(1);
                SettingsScreenContent.ToggleSetting(this.label, this.enabled, callback6, composer6, changed6);
                break;
        }
        return Unit.INSTANCE;
    }

}
