/*
 * When invoked with a Composer, it calls PlayerControls.seekBar again with the captured startTime,
 * endTime and onChange and returns Unit; the boxed int argument is unboxed and otherwise ignored.
 */
package app.player2;

import app.player.PlayerControls;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeFunction implements Function2 {
    public final long startTime;
    public final long endTime;
    public final Function1 onChange;
    public final int changedFlags;
    public ComposeFunction(long startTime, long endTime, Function1 onChange, int changedFlags) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.onChange = onChange;
        this.changedFlags = changedFlags;
    }
    @Override
    public Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        ((Integer) o2).intValue();
        // ORing in 1 sets bit 0 of the saved flags before updateChangedFlags converts them for
        // this call.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        PlayerControls.seekBar(this.startTime, this.endTime, this.onChange, composer, $changed);
        return kotlin.Unit.INSTANCE;
    }
}
