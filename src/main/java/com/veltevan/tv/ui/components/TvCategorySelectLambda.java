/*
 * Adapts a one-argument callback to one of three handlers chosen by kind: a Long goes to noOpLong,
 * a FocusConfig to TvCategoryPanelKt.blockFocus, and a Boolean to TvSideRailKt.ignoreValue.
 */
package com.veltevan.tv.ui.components;

import focus.FocusConfig;

import callbacks.ItemClickCallback;

public final class TvCategorySelectLambda implements ItemClickCallback {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int kind;

    public TvCategorySelectLambda(int kind) {
        this.kind = kind;
    }

    @Override // callbacks.ItemClickCallback
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return TvCategoryPanelKt$TvCategoryPanel$2$1.noOpLong((Long) value);
            case 1:
                return TvCategoryPanelKt.blockFocus((FocusConfig) value);
            // Every kind other than 0 and 1 lands here.
            default:
                return TvSideRailKt.ignoreValue((Boolean) value);
        }
    }
}
