/*
 * Coroutine body that, each time it runs, checks whether playback has ended while enabled is true
 * and, if a later episode exists in the queue, asks PlayerControls.playEpisode to play the next
 * index. It reads uiState and episodeIndex when it runs rather than capturing their values, so it
 * acts on the state current at that moment. The queue may be null, in which case nothing is
 * played.
 */
package app.player2;

import app.playback.PlayableItem;
import app.playback.PlaybackUiState;
import app.player.PlayerControls;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;

public final class NextEpisodeAutoplay extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean enabled;
    public final SeriesQueue queue;
    public final PlayerViewModel player;
    public final PlayableItem config;
    public final MutableState progressState;
    public final MutableIntState episodeIndex;
    public final MutableState uiState;
    public NextEpisodeAutoplay(boolean enabled, SeriesQueue queue, MutableState uiState, MutableIntState episodeIndex, PlayerViewModel player, PlayableItem config, MutableState progressState, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.queue = queue;
        this.uiState = uiState;
        this.episodeIndex = episodeIndex;
        this.player = player;
        this.config = config;
        this.progressState = progressState;
    }
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // SuspendLambda needs a fresh instance per launch; the copy shares every captured
        // reference and differs only in its continuation.
        return new NextEpisodeAutoplay(this.enabled, this.queue, this.uiState, this.episodeIndex, this.player, this.config, this.progressState, continuation);
    }
    @Override
    public final Object invoke(Object value, Object value2) {
        Object scope = value;
        Continuation continuation = (Continuation) value2;
        // Each call builds a fresh instance, runs its body straight away, discards that result and
        // returns Unit.
        NextEpisodeAutoplay task = (NextEpisodeAutoplay) this.create(scope, continuation);
        kotlin.Unit unit2 = kotlin.Unit.INSTANCE;
        task.invokeSuspend(unit2);
        return unit2;
    }
    @Override
    public final Object invokeSuspend(Object value) {
        // Rethrows if the incoming value is a failed Result, before any state is read.
        kotlin.ResultKt.throwOnFailure(value);
        // Advance to the next episode when playback has ended
        if (((PlaybackUiState) this.uiState.getValue()).isEnded() && this.enabled) {
            int page = this.episodeIndex.getIntValue();
            SeriesQueue series = this.queue;
            // With no series the limit is -1, so nothing plays; otherwise the page must be below
            // kotlin.collections.CollectionsKt.getLastIndex(series.episodes).
            if (page < (series != null ? kotlin.collections.CollectionsKt.getLastIndex(series.getEpisodes()) : -1)) {
                MutableIntState state = this.episodeIndex;
                // Example: with 5 episodes the last index is 4, so index 3 leads to playEpisode
                // with 4 while index 4 leads to nothing; an empty list gives -1 and blocks every
                // index.
                PlayerControls.playEpisode(state.getIntValue() + 1,
                        this.config, this.queue, this.player, this.progressState,
                        this.episodeIndex);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
