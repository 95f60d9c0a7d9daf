package app.player2;

import app.player.PlayerControls;

public final class ComposeFunction2 implements xc.e_2 {
    public final m1.f_2 stateHolder;
    public final String label;
    public final z0.o_2 style;
    public final xc.a_2 onClick;
    public final int changedFlags;
    /**
     * unusedFlags is accepted but never stored.
     */
    public ComposeFunction2(m1.f_2 stateHolder, String label, z0.o_2 style, xc.a_2 onClick, int unusedFlags, int changedFlags) {
        this.stateHolder = stateHolder;
        this.label = label;
        this.style = style;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }
    @Override
    public Object invoke(Object o1, Object o2) {
        n0.n_2 composer = (n0.n_2) o1;
        ((Integer) o2).intValue();
        // Passes W(1) whatever the stored flags are; those go unchanged as the last argument.
        int $changed = n0.d_2.W(1);
        PlayerControls.SelectableChip(this.stateHolder, this.label, this.style, this.onClick, composer, $changed, this.changedFlags);
        return jc.a0_2.a;
    }
}
