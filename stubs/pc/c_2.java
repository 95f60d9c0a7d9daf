// Binding: kotlin.coroutines.jvm.internal.ContinuationImpl (the base of a suspend function's
// state machine) under its lost short name.
package pc;

public abstract class c_2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public c_2(kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
    }
}
