package app.player2;

import app.player.PlayerControls;
import app.playback.PlayableItem;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

public final class StepAction implements Function0 {
    public final int direction;
    public final MutableIntState pager;
    public final SeriesQueue state;
    public final PlayerViewModel zapper;

    public final PlayableItem config;

    public final MutableState holder;

    public StepAction(
            int direction,
            PlayableItem config,
            SeriesQueue state,
            PlayerViewModel zapper,
            MutableState holder,
            MutableIntState pager) {
        this.direction = direction;
        this.pager = pager;
        this.state = state;
        this.zapper = zapper;
        this.config = config;
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        // Direction 0 steps to the previous index; any other value steps to the next.
        switch (this.direction) {
            case 0: {
                MutableIntState pager = this.pager;
                // Both branches pass identical arguments except the index offset of -1 or +1, in
                // the order playEpisode takes them.
                PlayerControls.playEpisode(pager.getIntValue() - 1, this.config, this.state,
                        this.zapper, this.holder, pager);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                MutableIntState pager = this.pager;
                PlayerControls.playEpisode(pager.getIntValue() + 1, this.config, this.state,
                        this.zapper, this.holder, pager);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

}
