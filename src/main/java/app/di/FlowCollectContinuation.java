package app.di;

/**
 * Resumes DataMapper.f with this continuation as the second argument.
 */
public final class FlowCollectContinuation extends pc.c_2 {
    public Object result;
    public int label;

    public FlowCollectContinuation(DataMapper uiDispatcher, nc.c_2 continuation) {
        super(continuation);
        collector = uiDispatcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entering collector.f.
        label |= -2147483648;
        return collector.f(null, this);
    }

    public final DataMapper collector;
}
