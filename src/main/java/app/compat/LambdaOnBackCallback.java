/*
 * Wraps either an OnBackAction or a BackPressHandler as a BackCallback and forwards each back
 * press to whichever one it holds. The two constructors pass different flags (true and false) to
 * the base class, and handleOnBackPressed chooses the cast from kind.
 */
package app.compat;

import app.actions.OnBackAction;
import app.navigation.BackPressHandler;

public final class LambdaOnBackCallback extends BackCallback {
    // 0 when built from an OnBackAction, 1 when built from a BackPressHandler
    public final int kind;
    public final Object callback;

    public LambdaOnBackCallback(OnBackAction action) {
        super(true);
        this.kind = 0;
        this.callback = action;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.kind) {
            // The action gets this callback itself as its argument.
            case 0:
                ((OnBackAction) this.callback).invoke(this);
                return;
            default:
                ((BackPressHandler) this.callback).handleBack();
                throw null;
        }
    }

    public LambdaOnBackCallback(BackPressHandler handler) {
        super(false);
        this.kind = 1;
        this.callback = handler;
    }
}
