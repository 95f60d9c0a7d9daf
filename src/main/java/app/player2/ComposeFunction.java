package app.player2;

import app.player.PlayerControls;

/**
 * Re-invokes seekBar with the captured range and callback.
 */
public final class ComposeFunction implements xc.e_2 {
    public final long startTime;
    public final long endTime;
    public final xc.c_2 onChange;
    public final int changedFlags;
    public ComposeFunction(long startTime, long endTime, xc.c_2 onChange, int changedFlags) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.onChange = onChange;
        this.changedFlags = changedFlags;
    }
    @Override
    public Object invoke(Object o1, Object o2) {
        n0.n_2 composer = (n0.n_2) o1;
        ((Integer) o2).intValue();
        // Bit 0 is set on the stored flags before conversion; the Integer argument is unboxed but
        // ignored.
        int $changed = n0.d_2.W(this.changedFlags | 1);
        PlayerControls.seekBar(this.startTime, this.endTime, this.onChange, composer, $changed);
        return jc.a0_2.a;
    }
}
