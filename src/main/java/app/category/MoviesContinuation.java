package app.category;

import java.util.ArrayList;
import java.util.List;

public final class MoviesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object key;
    public StreamDao dao;
    public List items;
    public ArrayList list;
    public Object result;
    public int label;

    /**
     * This resumes syncLiveStages, not a movies call; the sign bit of label flags the re-entry.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return StreamSync.syncLiveStages(null, null, null, null, this);
    }

    public MoviesContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }
}
