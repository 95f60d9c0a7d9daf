/*
 * Routes a FocusChange to one of seven handlers chosen by kind, each receiving the stored
 * MutableState alongside it and returning its result.
 */
package com.veltevan.tv.ui.components;

import focus.FocusChange;

import composition.MutableState;

import callbacks.ItemClickCallback;

public final class TvPanelStateLambda implements ItemClickCallback {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int kind;
    public final MutableState state;

    public TvPanelStateLambda(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override // callbacks.ItemClickCallback
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return TvCardsKt.onChipValueChange(this.state, (FocusChange) value);
            case 1:
                return TvCardsKt.onFocusValueChange(this.state, (FocusChange) value);
            case 2:
                return TvCategoryPanelKt.setRowFocused(this.state, (FocusChange) value);
            case 3:
                return TvCategoryPanelKt.setButtonFocused(this.state, (FocusChange) value);
            case 4:
                return TvCategoryPanelKt.setPanelFocused(this.state, (FocusChange) value);
            case 5:
                return TvExitDialogKt.onCheckedChange(this.state, (FocusChange) value);
            // Any kind other than 0 to 5 reaches TvSideRailKt.updateExpandedState.
            default:
                return TvSideRailKt.updateExpandedState(this.state, (FocusChange) value);
        }
    }
}
