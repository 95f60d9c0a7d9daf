/*
 * Holds the arguments for a poster card or a live card from TvCardsKt and replays that composable
 * call when invoked with a Composer and change flags. The constructor picks the card: a String
 * extra means a poster (kind 0), and an Integer extra means a live card (kind 1).
 */
package com.veltevan.tv.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TvCardsSizeLambda implements Function2 {
    public final Function0 action;
    /**
     * Change flags stored from the original call, passed on alongside the Integer given to
     * invoke().
     */
    public final int changed;
    public final Object extra;
    public final int flags;
    // Selects which of the merged lambda bodies invoke() runs.
    public final int kind;
    public final String label;
    public final String title;

    public TvCardsSizeLambda(String title, String label, String extra, int flags, Function0 action, int changed) {
        this.kind = 0;
        this.title = title;
        this.label = label;
        this.extra = extra;
        this.flags = flags;
        this.action = action;
        this.changed = changed;
    }

    @Override // callbacks.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                return TvCardsKt.invokeTvPosterCard(this.title, this.label, (String) this.extra, this.flags, this.action, this.changed, (Composer) composerArg, ((Integer) changedArg).intValue());
            default:
                // The live card receives extra before label, the reverse of the poster call's
                // order.
                return TvCardsKt.invokeTvLiveCard(this.title, (Integer) this.extra, this.label, this.flags, this.action, this.changed, (Composer) composerArg, ((Integer) changedArg).intValue());
        }
    }

    public TvCardsSizeLambda(String title, Integer extra, String label, int flags, Function0 action, int changed) {
        this.kind = 1;
        this.title = title;
        this.extra = extra;
        this.label = label;
        this.flags = flags;
        this.action = action;
        this.changed = changed;
    }
}
