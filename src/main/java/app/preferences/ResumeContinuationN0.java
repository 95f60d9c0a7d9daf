/*
 * Resume state for DataMapper.emit. On resumption it saves the incoming value in result, flags
 * label's sign bit so emit knows it is continuing, and calls emit again with null and this.
 */
package app.preferences;

import app.di.DataMapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuationN0 extends ContinuationImpl {
    public final DataMapper this$0;
    public int label;
    public Object result;

    public ResumeContinuationN0(DataMapper monitoringRepository$importFromJson$1, Continuation continuation) {
        super(continuation);
        this.this$0 = monitoringRepository$importFromJson$1;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
