/*
 * Two-argument Compose callback that renders with a stored view model and passes changed and
 * defaults through unchanged. Index 0 treats viewModel as a MainViewModel for renderTvRoot, and
 * any other index treats it as a SyncViewModel for renderSignedInFlow.
 */
package com.veltevan.tv.ui;

import androidx.lifecycle.ViewModel;

import main.MainViewModel;

import androidx.compose.runtime.Composer;

import app.sync.SyncViewModel;

public final class TvRootLookupFunction2 implements kotlin.jvm.functions.Function2 {
    public final int index;
    public final ViewModel viewModel;
    public final int changed;
    public final int defaults;

    public TvRootLookupFunction2(ViewModel viewModel, int changed, int defaults, int index) {
        this.index = index;
        this.viewModel = viewModel;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Pairing a view model with the wrong index throws ClassCastException when the callback is
        // invoked, not when it is built.
        switch (this.index) {
            case 0:
                // obj must be a Composer and obj2 an Integer, for both targets.
                return TvRootKt.renderTvRoot((MainViewModel) this.viewModel, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return TvRootKt.renderSignedInFlow((SyncViewModel) this.viewModel, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
