/*
 * Replays one of two composables with stored arguments when invoked with a Composer and change
 * flags: kind 0 redraws TvChromeKt's remote hint from a List and a Modifier, and any other kind
 * draws MainScreen from a MainViewModel and a back callback.
 */
package com.veltevan.tv.ui.components;

import java.util.List;

import common.ChatIcons;

import composition.Composer;
import composition.ComposerKt;

import app.login.MainViewModel;

import callbacks.ClickCallback;
import callbacks.Function2;

import modifier.Modifier;

import screens.MainScreenKt;

public final class TvChromeLambda implements Function2 {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int kind;
    /**
     * items and state carry different types per kind and are cast in invoke(), so each must match
     * the kind given to the constructor.
     */
    public final Object items;
    public final Object state;
    public final int flagsA;
    public final int flagsB;

    public TvChromeLambda(Object items, Object state, int flagsA, int flagsB, int kind) {
        this.kind = kind;
        this.items = items;
        this.state = state;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override // callbacks.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                return TvChromeKt.recomposeTvRemoteHint((List) this.items, (Modifier) this.state, this.flagsA, this.flagsB, (Composer) composerArg, ((Integer) changedArg).intValue());
            default:
                MainViewModel viewModel = (MainViewModel) this.items;
                ClickCallback onBack = (ClickCallback) this.state;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Only flagsA gets bit 0 set and goes through updateFlags; flagsB passes
                // unchanged, so flagsA 2 becomes 3.
                MainScreenKt.MainScreen(viewModel, onBack, composer, ComposerKt.updateFlags(this.flagsA | 1), this.flagsB);
                return ChatIcons.INSTANCE;
        }
    }
}
