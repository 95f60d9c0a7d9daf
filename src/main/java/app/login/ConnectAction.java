/*
 * Captures the arguments of one ConnectScreen.ConnectForm call and, when invoked with a Composer,
 * repeats that call with the same values.
 */
package app.login;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.connect.ConnectScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposition lambda that calls ConnectScreen.ConnectForm again with the captured arguments. */
public final class ConnectAction implements Function2 {

    public final String url;
    public final String username;
    public final Function1 source;
    public final boolean secure;
    public final int width;
    /**
     * Changed flags from the original call; invoke ORs in 1 before passing them through
     * updateChangedFlags.
     */
    public final int flags;
    public final int height;

    public ConnectAction(String url, String username, Function1 source, boolean secure, int width, int flags, int height) {
        this.url = url;
        this.username = username;
        this.source = source;
        this.secure = secure;
        this.width = width;
        this.flags = flags;
        this.height = height;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Number) changedObj).intValue();
        // Argument order differs from the fields: composer and the updated flags come between
        // width and height, and the caller's changed value is read and ignored.
        ConnectScreen.ConnectForm(this.url, this.username, this.source, this.secure, this.width, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.height);
        return Unit.INSTANCE;
    }

}
