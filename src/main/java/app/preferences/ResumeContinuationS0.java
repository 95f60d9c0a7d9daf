/*
 * Resume state for PrefsMapper.emit. invokeSuspend saves the resumed value in result, sets label's
 * sign bit to mark a resumption, and calls emit again with null and this.
 */
package app.preferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuationS0 extends ContinuationImpl {
    public final PrefsMapper this$0;
    public int label;
    public Object result;

    public ResumeContinuationS0(PrefsMapper prefsMapper, Continuation continuation) {
        super(continuation);
        this.this$0 = prefsMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
