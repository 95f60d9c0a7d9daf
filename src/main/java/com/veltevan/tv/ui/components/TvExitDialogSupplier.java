/*
 * Wraps a stored ClickCallback in a no-argument callback that hands it to one of nine static
 * handlers, chosen by kind, and returns that handler's result.
 */
package com.veltevan.tv.ui.components;

import callbacks.ClickCallback;

public final class TvExitDialogSupplier implements ClickCallback {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int kind;
    public final ClickCallback action;

    public TvExitDialogSupplier(ClickCallback action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override // callbacks.ClickCallback
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TvExitDialogKt$TvExitDialog$2.invokeOnDismiss(this.action);
            case 1:
                return TvCardsKt.invokeFocusClick(this.action);
            case 2:
                return TvCardsKt.invokeChipClick(this.action);
            case 3:
                return TvCategoryPanelKt.invokeButtonAction(this.action);
            case 4:
                return TvCategoryPanelKt.invokeRowAction(this.action);
            case 5:
                return TvCategoryPanelKt.invokePanelDismiss(this.action);
            case 6:
                return TvCategoryPanelKt.invokeDismissAction(this.action);
            case 7:
                return TvExitDialogKt.invokeOnClick(this.action);
            // Any kind outside 0 to 7, negative ones included, falls through to
            // TvSideRailKt.runAction.
            default:
                return TvSideRailKt.runAction(this.action);
        }
    }
}
