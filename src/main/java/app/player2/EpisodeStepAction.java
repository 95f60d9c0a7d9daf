/*
 * Steps one episode back or forward as a Kotlin no-argument function. invoke reads the current
 * index from episodeIndex and offsets it by one according to direction. It then passes the new
 * index, with the stored item, queue, player and holder, to PlayerControls.playEpisode, which also
 * receives the index state itself.
 */
package app.player2;

import app.player.PlayerControls;
import app.playback.PlayableItem;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

public final class EpisodeStepAction implements Function0 {
    /**
     * Only 0 is singled out: every other value, such as 1 or -5, steps forward.
     */
    public final int direction;
    public final MutableIntState episodeIndex;
    public final SeriesQueue queue;
    public final PlayerViewModel player;

    public final PlayableItem item;

    public final MutableState holder;

    /**
     * The constructor takes item before queue and player and episodeIndex last, unlike the field
     * order.
     */
    public EpisodeStepAction(
            int direction,
            PlayableItem item,
            SeriesQueue queue,
            PlayerViewModel player,
            MutableState holder,
            MutableIntState episodeIndex) {
        this.direction = direction;
        this.episodeIndex = episodeIndex;
        this.queue = queue;
        this.player = player;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        // Direction 0 steps to the previous index; any other value steps to the next.
        switch (this.direction) {
            case 0: {
                // The index is read at call time and passed without a range check, so index 0 with
                // direction 0 passes -1.
                MutableIntState episodeIndex = this.episodeIndex;
                // Both branches pass identical arguments except the index offset of -1 or +1, in
                // the order playEpisode takes them.
                PlayerControls.playEpisode(episodeIndex.getIntValue() - 1, this.item, this.queue,
                        this.player, this.holder, episodeIndex);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                MutableIntState episodeIndex = this.episodeIndex;
                PlayerControls.playEpisode(episodeIndex.getIntValue() + 1, this.item, this.queue,
                        this.player, this.holder, episodeIndex);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

}
