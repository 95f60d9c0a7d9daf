/*
 * Holds the suspended state of StreamSync.syncLiveStreams. Resuming stores the result and
 * re-enters that method with null arguments and this object as the continuation.
 */
package app.category;

import java.util.List;

public final class ChannelsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String key;
    public StreamDao dao;
    public String type;
    public List items;
    public Object result;
    public int label;

    public ChannelsContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks this as a resumption, so the re-entered method can reuse
        // this object.
        this.label |= Integer.MIN_VALUE;
        return StreamSync.syncLiveStreams(null, null, null, null, this);
    }
}
