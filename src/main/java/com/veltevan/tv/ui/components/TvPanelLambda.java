/*
 * Replays one of four composables with captured arguments when invoked with a Composer and change
 * flags: the category button, the exit dialog, the player's list-or-message view, and the
 * playlists section of settings. action and label hold different types per kind and are cast back
 * in each branch.
 */
package com.veltevan.tv.ui.components;

import java.util.List;

import common.ChatIcons;

import composition.Composer;
import composition.ComposerKt;

import app.player.PlayerControls;
import app.ui.settings.SettingsScreenContent;
import app.viewmodel2.DashboardViewModel;

import callbacks.ClickCallback;
import callbacks.Function2;

public final class TvPanelLambda implements Function2 {
    public final Object action;
    public final int flags;
    public final Object label;
    // Selects which of the merged lambda bodies invoke() runs.
    public final int kind;

    /**
     * Takes action before label, both untyped; the other constructor takes label first with action
     * typed as ClickCallback.
     */
    public TvPanelLambda(int flags, int kind, Object action, Object label) {
        this.kind = kind;
        this.action = action;
        this.label = label;
        this.flags = flags;
    }

    @Override // callbacks.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                return TvCategoryPanelKt.invokeTvCategoryButton((String) this.label, (ClickCallback) this.action, this.flags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 1:
                // Here both slots hold click callbacks, action first and label second.
                return TvExitDialogKt.replayTvExitDialog((ClickCallback) this.action, (ClickCallback) this.label, this.flags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 2:
                List items = (List) this.action;
                String query = (String) this.label;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                PlayerControls.showListOrMessage(items, query, composer, ComposerKt.updateFlags(this.flags | 1));
                return ChatIcons.INSTANCE;
            default:
                // In this branch label holds the view model and action the click callback, while
                // in kind 2 action holds the list and label the query.
                DashboardViewModel viewModel = (DashboardViewModel) this.label;
                ClickCallback openAction = (ClickCallback) this.action;
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                SettingsScreenContent.PlaylistsSection(viewModel, openAction, composer2, ComposerKt.updateFlags(this.flags | 1));
                return ChatIcons.INSTANCE;
        }
    }

    public TvPanelLambda(int flags, int kind, Object label, ClickCallback action) {
        this.kind = kind;
        this.label = label;
        this.action = action;
        this.flags = flags;
    }
}
