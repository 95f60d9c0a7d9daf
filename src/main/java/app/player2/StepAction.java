package app.player2;

import app.player.PlayerControls;
import app.playback.ChatPalette;

import n0.b1_2;
import n0.f1_2;

public final class StepAction implements xc.a_2 {
    public final int direction;
    public final f1_2 pager;
    public final SeriesQueue state;
    public final PlayerViewModel zapper;

    public final ChatPalette config;

    public final b1_2 holder;

    public StepAction(
            int direction,
            ChatPalette config,
            SeriesQueue state,
            PlayerViewModel zapper,
            b1_2 holder,
            f1_2 pager) {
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
                f1_2 pager = this.pager;
                // Both branches pass identical arguments except the index offset of -1 or +1, in
                // the order playEpisode takes them.
                PlayerControls.playEpisode(pager.k() - 1, this.config, this.state,
                        this.zapper, this.holder, pager);
                return jc.a0_2.a;
            }
            default: {
                f1_2 pager = this.pager;
                PlayerControls.playEpisode(pager.k() + 1, this.config, this.state,
                        this.zapper, this.holder, pager);
                return jc.a0_2.a;
            }
        }
    }

}
