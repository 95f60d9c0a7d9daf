package app.player2;

import app.playback.ChatPalette;
import app.playback.PlaybackUiState;
import app.player.PlayerControls;

import n0.b1_2;
import n0.f1_2;

/**
 * When playback has ended and enabled is true, moves to the next page, but only while the page is
 * below the limit from the episode list.
 */
public final class ZapSuspendFunction extends pc.i implements xc.e_2 {
    public final boolean enabled;
    public final SeriesQueue zapper;
    public final PlayerViewModel zapState;
    public final ChatPalette config;
    public final b1_2 progressState;
    public final f1_2 pagerState;
    public final b1_2 stateValue;
    public ZapSuspendFunction(boolean enabled, SeriesQueue zapper, b1_2 stateValue, f1_2 pagerState, PlayerViewModel zapState, ChatPalette config, b1_2 progressState, nc.c_2 continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.zapper = zapper;
        this.stateValue = stateValue;
        this.pagerState = pagerState;
        this.zapState = zapState;
        this.config = config;
        this.progressState = progressState;
    }
    @Override
    public final nc.c_2 create(Object value, nc.c_2 continuation) {
        return new ZapSuspendFunction(this.enabled, this.zapper, this.stateValue, this.pagerState, this.zapState, this.config, this.progressState, continuation);
    }
    @Override
    public final Object invoke(Object value, Object value2) {
        id.z_2 scope = (id.z_2) value;
        nc.c_2 continuation = (nc.c_2) value2;
        // Each call builds a fresh instance, runs its body straight away, discards that result and
        // returns a0_2.a.
        ZapSuspendFunction composer = (ZapSuspendFunction) this.create(scope, continuation);
        jc.a0_2 unit2 = jc.a0_2.a;
        composer.invokeSuspend(unit2);
        return unit2;
    }
    @Override
    public final Object invokeSuspend(Object value) {
        a.a_2.L(value);
        // Advance to the next episode when playback has ended
        if (((PlaybackUiState) this.stateValue.getValue()).isEnded && this.enabled) {
            int page = this.pagerState.k();
            SeriesQueue series = this.zapper;
            // With no series the limit is -1, so nothing plays; otherwise the page must be below
            // t7.e_2.L(series.episodes).
            if (page < (series != null ? t7.e_2.L(series.episodes) : -1)) {
                f1_2 state = this.pagerState;
                // The page is read again here rather than reusing the value read above.
                PlayerControls.playEpisode(state.k() + 1,
                        this.config, this.zapper, this.zapState, this.progressState,
                        this.pagerState);
            }
        }
        return jc.a0_2.a;
    }
}
