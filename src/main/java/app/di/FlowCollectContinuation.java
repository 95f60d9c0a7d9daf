package app.di;

/**
 * Resumes DataMapper.emit with this continuation as the second argument.
 */
public final class FlowCollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;

    public FlowCollectContinuation(DataMapper uiDispatcher, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        collector = uiDispatcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entering collector.emit.
        label |= -2147483648;
        return collector.emit(null, this);
    }

    public final DataMapper collector;
}
