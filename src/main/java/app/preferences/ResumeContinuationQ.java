/*
 * Holds the resume state of DataMapper.emit. invokeSuspend keeps the resumed value in result, sets
 * label's sign bit to mark a resumption, and re-enters emit with a null value and this
 * continuation.
 */
package app.preferences;

import app.di.DataMapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuationQ extends ContinuationImpl {
    public final DataMapper this$0;
    public int label;
    public Object result;

    public ResumeContinuationQ(DataMapper monitoringRepository$importFromJson$1, Continuation continuation) {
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
