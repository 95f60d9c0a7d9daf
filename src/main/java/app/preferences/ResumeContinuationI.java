/*
 * Resume state for CollectorBranch.emit. On resumption it saves the incoming value in result,
 * flags label's sign bit so emit knows it is continuing, and calls emit again with null and this.
 */
package app.preferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.veltevan.state.CollectorBranch;

public final class ResumeContinuationI extends ContinuationImpl {
    public final CollectorBranch this$0;
    public int label;
    public Object result;

    public ResumeContinuationI(CollectorBranch collectorBranch, Continuation continuation) {
        super(continuation);
        this.this$0 = collectorBranch;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
