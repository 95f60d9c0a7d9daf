/*
 * Holds the suspended state of StreamSync.refreshIfChanged. Resuming stores the result, sets the
 * sign bit of label to mark a resumption and re-enters that method with this continuation.
 */
package app.category;

public final class SeriesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String key;
    public StreamDao dao;
    public String type;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return StreamSync.refreshIfChanged(null, null, null, this);
    }

    public SeriesContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }
}
