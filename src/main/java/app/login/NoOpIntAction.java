/*
 * Shared stateless Function1 that casts its argument to Number, reads it as an int and returns
 * Unit.
 */
package app.login;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Function1 that ignores its Int argument. */
public final class NoOpIntAction implements Function1 {

    public static final NoOpIntAction INSTANCE = new NoOpIntAction();

    @Override
    public final Object invoke(Object obj) {
        ((Number) obj).intValue();
        return Unit.INSTANCE;
    }
}
