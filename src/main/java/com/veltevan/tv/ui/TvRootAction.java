/*
 * Supplies a no-argument action for leaving the TV root screen: kind 0 hands the activity and the
 * visibility state to TvRootKt.exitApp and returns its result, while any other kind does the work
 * inline and returns Unit.
 */
package com.veltevan.tv.ui;

import android.app.Activity;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class TvRootAction implements Function0 {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int kind;
    public final Activity activity;
    public final MutableState visibleState;

    public TvRootAction(Activity activity, MutableState visibleState, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.visibleState = visibleState;
    }

    @Override // callbacks.ClickCallback
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TvRootKt.exitApp(this.activity, this.visibleState);
            default:
                // The state goes false before the null check, so the UI is hidden even when no
                // activity was supplied and nothing is finished.
                this.visibleState.setValue(Boolean.FALSE);
                Activity activity = this.activity;
                if (activity != null) {
                    activity.finish();
                }
                return Unit.INSTANCE;
        }
    }
}
