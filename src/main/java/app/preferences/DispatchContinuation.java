/*
 * Holds the suspended state of SessionRepository.readString between resumptions. invokeSuspend
 * stores the resumed value in result, sets label's sign bit to mark a resumption rather than a
 * fresh call, and re-enters readString with null arguments and this continuation.
 */
package app.preferences;

import androidx.datastore.preferences.core.Preferences;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DispatchContinuation extends ContinuationImpl {
    public Object L$1;
    public Preferences.Key J$0;
    public final SessionRepository this$0;
    public kotlin.jvm.functions.Function0 L$0;
    public int label;
    public Object result;

    public DispatchContinuation(SessionRepository sessionRepository, ContinuationImpl completion) {
        super(completion);
        this.this$0 = sessionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.readString(null, null, this);
    }
}
