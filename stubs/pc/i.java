// Binding: kotlin.coroutines.jvm.internal.SuspendLambda (the base of a suspend lambda) under its
// lost short name.
package pc;

public abstract class i extends kotlin.coroutines.jvm.internal.SuspendLambda {
    public i(int arity, kotlin.coroutines.Continuation<Object> completion) {
        super(arity, completion);
    }
}
