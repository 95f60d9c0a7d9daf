/*
 * Two-argument callback that updates two Compose states from a PlayableItem and a second value.
 * Index 0 passes obj2 as a ChannelWindow to applyChannelWindow, and any other index passes it as a
 * SeriesQueue to applySeriesQueue.
 */
package com.veltevan.tv.ui;

import app.player2.ChannelWindow;
import app.player2.SeriesQueue;

import app.playback.PlayableItem;

import androidx.compose.runtime.MutableState;

public final class TvRootPairFunction implements kotlin.jvm.functions.Function2 {
    public final int index;
    public final MutableState firstState;
    public final MutableState secondState;

    public TvRootPairFunction(MutableState firstState, MutableState secondState, int index) {
        this.index = index;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    public final Object invoke(Object obj, Object obj2) {
        int i = this.index;
        // This cast runs before the switch, so a first argument that is not a PlayableItem fails
        // for every index.
        PlayableItem chatPalette = (PlayableItem) obj;
        // Both targets receive the states in constructor order, firstState then secondState, and
        // the result of the chosen call is returned as is.
        switch (i) {
            case 0:
                return TvRootKt.applyChannelWindow(this.firstState, this.secondState, chatPalette, (ChannelWindow) obj2);
            default:
                return TvRootKt.applySeriesQueue(this.firstState, this.secondState, chatPalette, (SeriesQueue) obj2);
        }
    }
}
