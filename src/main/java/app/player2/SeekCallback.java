package app.player2;

import app.playback.PlayableItem;
import app.player.PlayerControls;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;

public final class SeekCallback implements Function1 {
    public final MutableState isBuffering;
    public final SeriesQueue zapState;
    public final PlayerViewModel controller;
    public final PlayableItem scope;
    public final MutableIntState pagerState;
    public final MutableState progressState;

    public SeekCallback(
            MutableState isBuffering,
            SeriesQueue zapState,
            PlayerViewModel controller,
            PlayableItem scope,
            MutableIntState pagerState,
            MutableState progressState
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
        return kotlin.Unit.INSTANCE;
    }

}
