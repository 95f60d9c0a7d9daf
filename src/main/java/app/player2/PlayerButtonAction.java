/*
 * One Function0 class serves five actions chosen by opCode: 0 seeks forward 10 000 ms, 3 seeks
 * back 10 000 ms, 2 toggles play and pause, 1 reloads the current item at a computed position, and
 * any other code starts playback.
 */
package app.player2;

import app.playback.PlayableItem;
import app.playback.PlaybackController;

public final class PlayerButtonAction implements kotlin.jvm.functions.Function0 {
    public final int opCode;
    public final PlayerViewModel player;

    public PlayerButtonAction(PlayerViewModel player, int opCode) {
        this.opCode = opCode;
        this.player = player;
    }

    @Override
    public Object invoke() {
        switch (this.opCode) {
            case 0:
                this.player.seekBy(10_000L);
                return kotlin.Unit.INSTANCE;
            case 1:
                PlaybackController active = this.player.getPlaybackController();
                PlayableItem pendingItem = this.player.getMediaItem();
                if (active != null) {
                    // With a controller, its own source config is reloaded; a controller without
                    // one makes this case do nothing.
                    PlayableItem source = active.getSourceConfig();
                    if (source != null) {
                        long position = 0L;
                        // Live sources restart at 0; otherwise a negative current position counts
                        // as 0 and the larger of it and the resume position wins. Example: resume
                        // 30000 with current -1 gives 30000, current 45000 gives 45000.
                        if (!source.isLive()) {
                            long startPosition = active.getResumePositionMs();
                            long current = active.getPlayer().getCurrentPosition();
                            if (current >= 0L) {
                                position = current;
                            }
                            position = Math.max(startPosition, position);
                        }

                        active.load(source.atPosition(position));
                    }
                } else if (pendingItem != null) {
                    // Without a controller the pending item takes the view model's current
                    // position unless it is live, and playback is started either way.
                    long currentPosition = this.player.getCurrentPosition();
                    this.player.setMediaItem(!pendingItem.isLive() ? pendingItem.atPosition(currentPosition) : pendingItem);
                    this.player.startPlayback();
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                this.player.togglePlayPause();
                return kotlin.Unit.INSTANCE;
            case 3:
                this.player.seekBy(-10_000L);
                return kotlin.Unit.INSTANCE;
            default:
                this.player.startPlayback();
                return kotlin.Unit.INSTANCE;
        }
    }

}
