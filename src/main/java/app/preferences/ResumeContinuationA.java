/*
 * Holds the resume state of CollectorBranch.emit. invokeSuspend keeps the resumed value in result,
 * sets label's sign bit to mark a resumption, and re-enters emit with a null value and this
 * continuation.
 */
package app.preferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.veltevan.state.CollectorBranch;

public final class ResumeContinuationA extends ContinuationImpl {
    public final CollectorBranch this$0;
    public int label;
    public Object result;

    public ResumeContinuationA(CollectorBranch collectorBranch, Continuation continuation) {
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
