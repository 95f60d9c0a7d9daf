/*
 * Replays one of three composables with captured arguments when invoked with a Composer and change
 * flags. Kind 0 draws TvCardsKt's rail, kind 1 an exit-dialog button, and kind 2 the player's
 * episode section for a series queue. Fields are reused across kinds with different types, so
 * stored values must fit the kind.
 */
package com.veltevan.tv.ui.components;

import common.Callback;
import common.ChatIcons;

import composition.Composer;
import composition.ComposerKt;

import app.player.PlayerControls;
import app.player2.SeriesQueue;

import callbacks.ClickCallback;
import callbacks.Function2;
import callbacks.ItemClickCallback;

import modifier.Modifier;

public final class TvExitDialogLambda implements Function2 {
    public final Callback callback;
    public final int flags;
    public final Object label;
    public final int mask;
    // Selects which of the merged lambda bodies invoke() runs.
    public final int kind;
    public final Object value;

    /**
     * Only for kinds 0 and 1: label is a String here, which the kind 2 branch would cast to
     * SeriesQueue and fail.
     */
    public TvExitDialogLambda(String label, Object value, Callback callback, int mask, int flags, int kind) {
        this.kind = kind;
        this.label = label;
        this.value = value;
        this.callback = callback;
        this.mask = mask;
        this.flags = flags;
    }

    @Override // callbacks.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                // Kind 0 reads value as a String and callback as an item callback; kind 1 reads
                // value as a Modifier and callback as a click callback.
                return TvCardsKt.invokeTvRail((String) this.label, (String) this.value, (ItemClickCallback) this.callback, this.mask, this.flags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 1:
                return TvExitDialogKt.replayExitDialogButton((String) this.label, (Modifier) this.value, (ClickCallback) this.callback, this.mask, this.flags, (Composer) composerArg, ((Integer) changedArg).intValue());
            default:
                SeriesQueue queue = (SeriesQueue) this.label;
                ItemClickCallback onPlay = (ItemClickCallback) this.callback;
                ClickCallback onBack = (ClickCallback) this.value;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Bit 0 of flags is set before updateFlags, while mask goes to episodesSection
                // unchanged.
                int updatedFlags = ComposerKt.updateFlags(this.flags | 1);
                PlayerControls.episodesSection(queue, this.mask, onPlay, onBack, composer, updatedFlags);
                return ChatIcons.INSTANCE;
        }
    }

    /**
     * Sets kind 2, storing the queue in label, onPlay in callback and onBack in value, the slots
     * that branch reads.
     */
    public TvExitDialogLambda(SeriesQueue queue, int mask, ItemClickCallback onPlay, ClickCallback onBack, int flags) {
        this.kind = 2;
        this.label = queue;
        this.mask = mask;
        this.callback = onPlay;
        this.value = onBack;
        this.flags = flags;
    }
}
