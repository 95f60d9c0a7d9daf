/*
 * A no-argument callback that pairs a stored item callback with state: kind 0 runs the category
 * panel's select-and-dismiss handler with a ClickCallback, and any other kind runs
 * TvSideRailKt.onDestinationSelected with a TvDestination.
 */
package com.veltevan.tv.ui.components;

import callbacks.ClickCallback;
import callbacks.ItemClickCallback;

public final class TvSideRailSupplier implements ClickCallback {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int kind;
    public final ItemClickCallback callback;
    public final Object state;

    /**
     * Arguments come in the order kind, state, callback, while invoke() passes callback first to
     * both handlers.
     */
    public TvSideRailSupplier(int kind, Object state, ItemClickCallback callback) {
        this.kind = kind;
        this.callback = callback;
        this.state = state;
    }

    @Override // callbacks.ClickCallback
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TvCategoryPanelKt$TvCategoryPanel$6$1$2$1$1.invokeSelectAndDismiss(this.callback, (ClickCallback) this.state);
            default:
                return TvSideRailKt.onDestinationSelected(this.callback, (TvDestination) this.state);
        }
    }
}
