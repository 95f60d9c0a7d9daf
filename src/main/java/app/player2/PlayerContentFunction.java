package app.player2;

import app.playback.ChatPalette;
import app.player.PlayerControls;

/**
 * Re-invokes PlayerControlsContent with every captured argument plus the composer it receives.
 */
public final class PlayerContentFunction implements xc.e_2 {
    public final ChatPalette config;
    public final long startPosition;
    public final long endPosition;
    public final boolean flagA;
    public final boolean flagB;
    public final boolean flagC;
    public final boolean flagD;
    public final boolean flagE;
    public final e1.q_2 playerState;
    public final boolean flagF;
    public final boolean flagG;
    public final boolean flagH;
    public final boolean flagI;
    public final xc.a_2 onPrevious;
    public final xc.a_2 onNext;
    public final xc.a_2 onSeek;
    public final xc.a_2 onRetry;
    public final xc.a_2 onPlay;
    public final xc.a_2 onPause;
    public final xc.c_2 contentSlot;
    public final xc.c_2 footerSlot;
    public final int changedFlags;
    /**
     * Fields follow the parameter order of PlayerControlsContent; when a parameter is added, keep
     * the constructor, fields and call in step.
     */
    public PlayerContentFunction(ChatPalette config, long startPosition, long endPosition, boolean flagA, boolean flagB, boolean flagC, boolean flagD, boolean flagE, e1.q_2 playerState, boolean flagF, boolean flagG, boolean flagH, boolean flagI, xc.a_2 onPrevious, xc.a_2 onNext, xc.a_2 onSeek, xc.a_2 onRetry, xc.a_2 onPlay, xc.a_2 onPause, xc.c_2 contentSlot, xc.c_2 footerSlot, int changedFlags) {
        this.config = config;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.flagA = flagA;
        this.flagB = flagB;
        this.flagC = flagC;
        this.flagD = flagD;
        this.flagE = flagE;
        this.playerState = playerState;
        this.flagF = flagF;
        this.flagG = flagG;
        this.flagH = flagH;
        this.flagI = flagI;
        this.onPrevious = onPrevious;
        this.onNext = onNext;
        this.onSeek = onSeek;
        this.onRetry = onRetry;
        this.onPlay = onPlay;
        this.onPause = onPause;
        this.contentSlot = contentSlot;
        this.footerSlot = footerSlot;
        this.changedFlags = changedFlags;
    }
    @Override
    public Object invoke(Object o1, Object o2) {
        n0.n_2 composer = (n0.n_2) o1;
        ((Integer) o2).intValue();
        // Bit 0 is always set on the stored flags before they go through n0.d_2.W, so the value
        // passed is never the raw field.
        int $changed = n0.d_2.W(this.changedFlags | 1);
        PlayerControls.PlayerControlsContent(this.config, this.startPosition, this.endPosition,
                this.flagA, this.flagB, this.flagC, this.flagD, this.flagE, this.playerState, this.flagF,
                this.flagG, this.flagH, this.flagI, this.onPrevious, this.onNext, this.onSeek,
                this.onRetry, this.onPlay, this.onPause, this.contentSlot, this.footerSlot,
                composer, $changed);
        return jc.a0_2.a;
    }

}
