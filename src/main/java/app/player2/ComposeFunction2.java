/*
 * When invoked with a Composer, it calls PlayerControls.SelectableChip again with the captured
 * ImageVector, label, Modifier and onClick, then returns Unit; the int argument is unboxed and not
 * used further.
 */
package app.player2;

import app.player.PlayerControls;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeFunction2 implements Function2 {
    public final ImageVector stateHolder;
    public final String label;
    public final Modifier style;
    public final Function0 onClick;
    public final int changedFlags;
    public ComposeFunction2(ImageVector stateHolder, String label, Modifier style, Function0 onClick, int unusedFlags, int changedFlags) {
        this.stateHolder = stateHolder;
        this.label = label;
        this.style = style;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }
    @Override
    public Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        ((Integer) o2).intValue();
        // Here the first flags word is built from the constant 1 alone, while the stored
        // changedFlags is passed unchanged as the trailing argument.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(1);
        PlayerControls.SelectableChip(this.stateHolder, this.label, this.style, this.onClick, composer, $changed, this.changedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
