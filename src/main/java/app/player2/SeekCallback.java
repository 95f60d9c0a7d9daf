package app.player2;

import app.playback.ChatPalette;
import app.player.PlayerControls;

import n0.b1_2;
import n0.f1_2;

public final class SeekCallback implements xc.c_2 {
    public final b1_2 isBuffering;
    public final SeriesQueue zapState;
    public final PlayerViewModel controller;
    public final ChatPalette scope;
    public final f1_2 pagerState;
    public final b1_2 progressState;

    public SeekCallback(
            b1_2 isBuffering,
            SeriesQueue zapState,
            PlayerViewModel controller,
            ChatPalette scope,
            f1_2 pagerState,
            b1_2 progressState
    ) {
        this.isBuffering = isBuffering;
        this.zapState = zapState;
        this.controller = controller;
        this.scope = scope;
        this.pagerState = pagerState;
        this.progressState = progressState;
    }

    @Override
    public Object invoke(Object value) {
        // The value must be an Integer; another type throws ClassCastException and null throws
        // NullPointerException.
        int it = (Integer) value;
        // Buffering is cleared first, so playEpisode runs with the flag already false.
        this.isBuffering.setValue(Boolean.FALSE);
        PlayerControls.playEpisode(it, this.scope, this.zapState, this.controller,
                this.progressState, this.pagerState);
        return jc.a0_2.a;
    }

}
