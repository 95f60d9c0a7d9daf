/*
 * Holds the arguments for a chip or a card caption from TvCardsKt and replays that composable call
 * when invoked with a Composer and change flags; the constructor chosen fixes kind.
 */
package com.veltevan.tv.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TvCardsContentLambda implements Function2 {
    /**
     * Typed as Object because its type depends on kind; invoke() casts it back, so it must match
     * the constructor that set kind.
     */
    public final Object content;
    public final boolean enabled;
    public final int flags;
    // Selects which of the merged lambda bodies invoke() runs.
    public final int kind;
    public final String name;

    /**
     * Caption form: sets kind 1, so invoke() calls invokeCardCaption with content as a String.
     */
    public TvCardsContentLambda(int flags, String name, String content, boolean enabled) {
        this.kind = 1;
        this.name = name;
        this.content = content;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override // callbacks.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                return TvCardsKt.invokeTvChip(this.name, this.enabled, (Function0) this.content, this.flags, (Composer) composerArg, ((Integer) changedArg).intValue());
            default:
                return TvCardsKt.invokeCardCaption(this.name, (String) this.content, this.enabled, this.flags, (Composer) composerArg, ((Integer) changedArg).intValue());
        }
    }

    /**
     * Chip form: sets kind 0, so invoke() calls invokeTvChip with content as a Function0 click
     * action.
     */
    public TvCardsContentLambda(String name, boolean enabled, Function0 content, int flags) {
        this.kind = 0;
        this.name = name;
        this.enabled = enabled;
        this.content = content;
        this.flags = flags;
    }
}
