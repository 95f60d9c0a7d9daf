package com.veltevan.tv.ui;

import n0.b1_2;

/**
 * Index 0 calls resetMainState and any other index calls clearSelection. Both receive the three
 * states in the same order.
 */
public final class TvRootBlockFunction0 implements xc.a_2 {
    public final int index;
    public final b1_2 firstState;
    public final b1_2 secondState;
    public final b1_2 thirdState;

    public TvRootBlockFunction0(b1_2 firstState, b1_2 secondState, b1_2 thirdState, int index) {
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
