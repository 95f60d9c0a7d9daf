package app.player2;

import app.playback.ChatPalette;
import app.playback.PlaybackUiState;
import app.player.PlayerControls;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;

/**
 * When playback has ended and enabled is true, moves to the next page, but only while the page is
 * below the limit from the episode list.
 */
public final class ZapSuspendFunction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean enabled;
    public final SeriesQueue zapper;
    public final PlayerViewModel zapState;
    public final ChatPalette config;
    public final MutableState progressState;
    public final MutableIntState pagerState;
    public final MutableState stateValue;
    public ZapSuspendFunction(boolean enabled, SeriesQueue zapper, MutableState stateValue, MutableIntState pagerState, PlayerViewModel zapState, ChatPalette config, MutableState progressState, Continuation continuation) {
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
    public final Continuation create(Object value, Continuation continuation) {
        return new ZapSuspendFunction(this.enabled, this.zapper, this.stateValue, this.pagerState, this.zapState, this.config, this.progressState, continuation);
    }
    @Override
    public final Object invoke(Object value, Object value2) {
        Object scope = value;
        Continuation continuation = (Continuation) value2;
        // Each call builds a fresh instance, runs its body straight away, discards that result and
        // returns a0_2.a.
        ZapSuspendFunction composer = (ZapSuspendFunction) this.create(scope, continuation);
        kotlin.Unit unit2 = kotlin.Unit.INSTANCE;
        composer.invokeSuspend(unit2);
        return unit2;
    }
    @Override
    public final Object invokeSuspend(Object value) {
        kotlin.ResultKt.throwOnFailure(value);
        // Advance to the next episode when playback has ended
        if (((PlaybackUiState) this.stateValue.getValue()).isEnded() && this.enabled) {
            int page = this.pagerState.getIntValue();
            SeriesQueue series = this.zapper;
            // With no series the limit is -1, so nothing plays; otherwise the page must be below
            // kotlin.collections.CollectionsKt.getLastIndex(series.episodes).
            if (page < (series != null ? kotlin.collections.CollectionsKt.getLastIndex(series.getEpisodes()) : -1)) {
                MutableIntState state = this.pagerState;
                // The page is read again here rather than reusing the value read above.
                PlayerControls.playEpisode(state.getIntValue() + 1,
                        this.config, this.zapper, this.zapState, this.progressState,
                        this.pagerState);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
