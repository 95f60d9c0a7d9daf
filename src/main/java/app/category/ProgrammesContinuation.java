package app.category;

import java.util.ArrayList;
import java.util.List;

public final class ProgrammesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object key;
    public StreamDao dao;
    public List items;
    public ArrayList list;
    public Object result;
    public int label;

    /**
     * This resumes syncSeriesList, not a programmes call; the sign bit of label flags the
     * re-entry.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return StreamSync.syncSeriesList(null, null, null, null, this);
    }

    public ProgrammesContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }
}
