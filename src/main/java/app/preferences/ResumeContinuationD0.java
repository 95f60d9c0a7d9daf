/*
 * Carries CollectorBranch.emit across a suspension. invokeSuspend records the resumed value, sets
 * the high bit of label to signal a resumption, and calls emit once more with null and this
 * continuation.
 */
package app.preferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.veltevan.state.CollectorBranch;

public final class ResumeContinuationD0 extends ContinuationImpl {
    public final CollectorBranch this$0;
    public int label;
    public Object result;

    public ResumeContinuationD0(CollectorBranch collectorBranch, Continuation continuation) {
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
