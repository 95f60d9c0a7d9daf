/*
 * Zero-argument callback with two modes fixed by the constructor: with a Function1 it calls that
 * function with the negated enabled flag, and with a Function0 it calls that function only when
 * enabled is true.
 */
package app.viewmodel2;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleAction implements Function0 {

    public final boolean enabled;

    public final Function action;
    public final int kind;

    public ToggleAction(Function0 function0, boolean z) {
        this.kind = 1;
        this.enabled = z;
        this.action = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function1) this.action).invoke(Boolean.valueOf(!this.enabled));
                return Unit.INSTANCE;
            default:
                // With enabled false this path does nothing and still returns Unit.
                if (this.enabled) {
                    ((Function0) this.action).invoke();
                }
                return Unit.INSTANCE;
        }
    }

    public ToggleAction(Function1 function1, boolean z) {
        this.kind = 0;
        this.action = function1;
        this.enabled = z;
    }
}
