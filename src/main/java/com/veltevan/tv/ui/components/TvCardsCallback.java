/*
 * Wraps a composable body as a two-argument function of a Composer and an Integer of change flags:
 * kind 0 forwards title, subtitle and flags to TvCardsKt.invokePosterImage, and any other kind
 * draws SettingsScreenContent.InfoRow with the same strings and returns ChatIcons.INSTANCE.
 */
package com.veltevan.tv.ui.components;

import common.ChatIcons;

import composition.Composer;
import composition.ComposerKt;

import callbacks.Function2;

import app.ui.settings.SettingsScreenContent;

public final class TvCardsCallback implements Function2 {
    public final int flags;
    // Selects which of the merged lambda bodies invoke() runs.
    public final int kind;
    public final String subtitle;
    public final String title;

    /**
     * Parameters run flags, kind, title, subtitle; title and subtitle share a type, so swapped
     * arguments still compile.
     */
    public TvCardsCallback(int flags, int kind, String title, String subtitle) {
        this.kind = kind;
        this.title = title;
        this.subtitle = subtitle;
        this.flags = flags;
    }

    @Override // callbacks.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        switch (kind) {
            case 0:
                return TvCardsKt.invokePosterImage(this.title, this.subtitle, this.flags, composer, changed.intValue());
            default:
                // Only checks that the Integer is non-null; its value is not read on this path.
                changed.getClass();
                // Bit 0 is forced on before updateFlags, so stored flags 6 become 7.
                int updatedFlags = ComposerKt.updateFlags(this.flags | 1);
                SettingsScreenContent.InfoRow(this.title, this.subtitle, composer, updatedFlags);
                return ChatIcons.INSTANCE;
        }
    }
}
