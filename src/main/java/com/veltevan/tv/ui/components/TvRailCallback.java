/*
 * Pairs a stored target with the callback argument: kind 0 passes a State and a Series to
 * TvCardsKt.applyGraphicsScale, and any other kind passes a FocusResult and a FocusConfig to
 * TvSideRailKt.applyFocusProperties.
 */
package com.veltevan.tv.ui.components;

import graphics.Series;

import composition.State;

import focus.FocusConfig;
import focus.FocusResult;

import callbacks.ItemClickCallback;

public final class TvRailCallback implements ItemClickCallback {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int kind;
    /**
     * Its type follows kind: a State for 0, a FocusResult otherwise.
     */
    public final Object target;

    public TvRailCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // callbacks.ItemClickCallback
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return TvCardsKt.applyGraphicsScale((State) this.target, (Series) value);
            default:
                return TvSideRailKt.applyFocusProperties((FocusResult) this.target, (FocusConfig) value);
        }
    }
}
