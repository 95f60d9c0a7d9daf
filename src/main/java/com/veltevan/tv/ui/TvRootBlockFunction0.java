/*
 * Zero-argument callback that holds three Compose states and a selector. Index 0 runs
 * TvRootKt.resetMainState and any other index runs TvRootKt.clearSelection, each on the same three
 * states in the same order, and the call's result is returned as is.
 */
package com.veltevan.tv.ui;

import androidx.compose.runtime.MutableState;

public final class TvRootBlockFunction0 implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;

    public TvRootBlockFunction0(MutableState firstState, MutableState secondState, MutableState thirdState, int index) {
        this.index = index;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return TvRootKt.resetMainState(this.firstState, this.secondState, this.thirdState);
            default:
                return TvRootKt.clearSelection(this.firstState, this.secondState, this.thirdState);
        }
    }
}
