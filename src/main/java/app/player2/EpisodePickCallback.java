/*
 * Adapts an episode pick to a Kotlin one-argument function. invoke takes the chosen index, clears
 * the buffering flag, then passes that index to PlayerControls.playEpisode together with the
 * stored item, queue, player, progress state and episode index state, and returns Unit.
 */
package app.player2;

import app.playback.PlayableItem;
import app.player.PlayerControls;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;

public final class EpisodePickCallback implements Function1 {
    public final MutableState isBuffering;
    public final SeriesQueue queue;
    public final PlayerViewModel player;
    public final PlayableItem item;
    public final MutableIntState episodeIndex;
    /**
     * Passed to playEpisode after the player and before episodeIndex, although the constructor
     * takes it last.
     */
    public final MutableState progressState;

    /**
     * Only stores its arguments. Their order here differs from the call order in invoke, so
     * callers must follow this signature.
     */
    public EpisodePickCallback(
            MutableState isBuffering,
            SeriesQueue queue,
            PlayerViewModel player,
            PlayableItem item,
            MutableIntState episodeIndex,
            MutableState progressState
    ) {
        this.isBuffering = isBuffering;
        this.queue = queue;
        this.player = player;
        this.item = item;
        this.episodeIndex = episodeIndex;
        this.progressState = progressState;
    }

    @Override
    public Object invoke(Object value) {
        // The value must be an Integer; another type throws ClassCastException and null throws
        // NullPointerException.
        int it = (Integer) value;
        // Buffering is cleared first, so playEpisode runs with the flag already false.
        this.isBuffering.setValue(Boolean.FALSE);
        PlayerControls.playEpisode(it, this.item, this.queue, this.player,
                this.progressState, this.episodeIndex);
        return kotlin.Unit.INSTANCE;
    }

}
