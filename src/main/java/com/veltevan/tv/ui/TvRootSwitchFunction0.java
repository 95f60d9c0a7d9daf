/*
 * Zero-argument callback that acts on one Compose state, chosen by index. Indices 0 to 11 delegate
 * to a named TvRootKt function and return its result. From index 12 on, the state is written
 * directly and Unit is returned. The values stored are null, Boolean flags, a MediaKind, a
 * SortOrder or the negation of the current flag, so the state must hold a type that matches the
 * index it is paired with.
 */
package com.veltevan.tv.ui;

import app.home.feed.BrowseScreens;

import kotlin.Unit;

import app.tv.screens.LiveTvScreen;

import media.MediaKind;
import media.SortOrder;

import androidx.compose.runtime.MutableState;

import app.player.PlayerControls;

public final class TvRootSwitchFunction0 implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final MutableState state;

    public TvRootSwitchFunction0(MutableState state, int index) {
        this.index = index;
        this.state = state;
    }

    public final Object invoke() {
        int i = this.index;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        // Indices above 28, and negative ones, fall through to default and set the state to TRUE.
        switch (i) {
            case 0:
                return TvRootKt.dismissDetail(mutableState);
            case 1:
                return TvRootKt.onGuideOpened(mutableState);
            case 2:
                return TvRootKt.onSearchOpened(mutableState);
            case 3:
                return TvRootKt.navigateToLive(mutableState);
            case 4:
                return TvRootKt.openAd(mutableState);
            case 5:
                return TvRootKt.openSupportPanel(mutableState);
            case 6:
                return TvRootKt.dismissSupportPanel(mutableState);
            case 7:
                return TvRootKt.openMenu(mutableState);
            case 8:
                return TvRootKt.closeMenu(mutableState);
            case 9:
                return TvRootKt.openInfo(mutableState);
            case 10:
                return TvRootKt.closeInfo(mutableState);
            case 11:
                return TvRootKt.toggleFilter(mutableState);
            // From here each case writes the state itself. Several indices store the same value:
            // null at indices 12, 15, 16 and 26, and FALSE at 13, 17 and 27.
            case 12:
                mutableState.setValue(null);
                return unit;
            case 13:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 14:
                float spacing = BrowseScreens.itemSpacing;
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 15:
                mutableState.setValue(null);
                return unit;
            case 16:
                mutableState.setValue(null);
                return unit;
            case 17:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 18:
                float rowSpacing = LiveTvScreen.rowSpacing;
                mutableState.setValue(Boolean.TRUE);
                return unit;
            // Indices 19 to 22 pick the media kind, and indices 23 and 24 pick the sort order.
            case 19:
                mutableState.setValue(MediaKind.MOVIES);
                return unit;
            case 20:
                mutableState.setValue(MediaKind.SERIES);
                return unit;
            case 21:
                mutableState.setValue(MediaKind.CHANNELS);
                return unit;
            case 22:
                mutableState.setValue(MediaKind.RECORDINGS);
                return unit;
            case 23:
                mutableState.setValue(SortOrder.AZ);
                return unit;
            case 24:
                mutableState.setValue(SortOrder.RECENT);
                return unit;
            // Toggle: reads the current flag through PlayerControls.readBooleanState and stores
            // its negation, so TRUE becomes FALSE and the next call flips it back.
            case 25:
                mutableState.setValue(!PlayerControls.readBooleanState(mutableState));
                return unit;
            case 26:
                mutableState.setValue(null);
                return unit;
            case 27:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 28:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            default:
                mutableState.setValue(Boolean.TRUE);
                return unit;
        }
    }
}
