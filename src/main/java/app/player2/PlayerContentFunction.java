/*
 * When invoked with a Composer, it calls PlayerControls.PlayerControlsContent again with all 21
 * captured values and returns Unit; the boxed int argument is unboxed and not used. The captured
 * values pass through in constructor order, so the constructor and the call must list them the
 * same way.
 */
package app.player2;

import app.playback.PlayableItem;
import app.player.PlayerControls;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerContentFunction implements Function2 {
    public final PlayableItem config;
    public final long startPosition;
    public final long endPosition;
    public final boolean flagA;
    public final boolean flagB;
    public final boolean flagC;
    public final boolean flagD;
    public final boolean flagE;
    public final FocusRequester playerState;
    public final boolean flagF;
    public final boolean flagG;
    public final boolean flagH;
    public final boolean flagI;
    public final Function0 onPrevious;
    public final Function0 onNext;
    public final Function0 onSeek;
    public final Function0 onRetry;
    public final Function0 onPlay;
    public final Function0 onPause;
    public final Function1 contentSlot;
    public final Function1 footerSlot;
    /**
     * Only one word of change flags is captured; it feeds the first $changed argument of the call.
     */
    public final int changedFlags;
    /**
     * Nine booleans and six Function0 parameters share types, so swapping two of a kind compiles
     * without error and misroutes a flag or a callback at run time.
     */
    public PlayerContentFunction(PlayableItem config, long startPosition, long endPosition, boolean flagA, boolean flagB, boolean flagC, boolean flagD, boolean flagE, FocusRequester playerState, boolean flagF, boolean flagG, boolean flagH, boolean flagI, Function0 onPrevious, Function0 onNext, Function0 onSeek, Function0 onRetry, Function0 onPlay, Function0 onPause, Function1 contentSlot, Function1 footerSlot, int changedFlags) {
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
        // The second argument must be an Integer or the cast below throws ClassCastException; its
        // value is then dropped.
        Composer composer = (Composer) o1;
        ((Integer) o2).intValue();
        // Bit 0 is always set on the stored flags before they go through RecomposeScopeImplKt.updateChangedFlags, so the value
        // passed is never the raw field.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // startPosition and endPosition are longs in positions two and three, the FocusRequester
        // sits ninth between flagE and flagF, and the two Function1 slots come last.
        PlayerControls.PlayerControlsContent(this.config, this.startPosition, this.endPosition,
                this.flagA, this.flagB, this.flagC, this.flagD, this.flagE, this.playerState, this.flagF,
                this.flagG, this.flagH, this.flagI, this.onPrevious, this.onNext, this.onSeek,
                this.onRetry, this.onPlay, this.onPause, this.contentSlot, this.footerSlot,
                // The 21 parameters take three $changed words; the last two stay uncertain (0).
                composer, $changed, 0, 0);
        return kotlin.Unit.INSTANCE;
    }

}
