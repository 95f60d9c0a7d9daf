/*
 * Carries PrefsMapper.emit across a suspension. It records the resumed value, sets label's high
 * bit to signal continuing, and re-enters emit with null and this continuation.
 */
package app.preferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuationU0 extends ContinuationImpl {
    public final PrefsMapper this$0;
    public int label;
    public Object result;

    public ResumeContinuationU0(PrefsMapper prefsMapper, Continuation continuation) {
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
