/*
 * Wraps one of three StreamSync suspend calls as a Function1 that takes the continuation, so the
 * call can be passed where a suspend lambda is expected. The stored dao, key and lists are
 * forwarded unchanged.
 */
package app.category;

import java.util.ArrayList;
import java.util.List;

public final class SuspendDispatch implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final StreamDao dao;
    public final String key;
    public final List items;
    public final ArrayList list;

    public SuspendDispatch(StreamDao streamDao, String key, List items, ArrayList list, int kind) {
        this.kind = kind;
        this.dao = streamDao;
        this.key = key;
        this.items = items;
        this.list = list;
    }

    @Override
    public final Object invoke(Object obj) {
        // 0 calls syncSeriesList, 1 calls syncLiveStages, and any other value calls
        // syncVodStreams. The returned object may be the coroutine suspension marker rather than a
        // final value.
        switch (this.kind) {
            case 0:
                return StreamSync.syncSeriesList(this.dao, this.key, this.items, this.list, (kotlin.coroutines.Continuation) obj);
            case 1:
                return StreamSync.syncLiveStages(this.dao, this.key, this.items, this.list, (kotlin.coroutines.Continuation) obj);
            default:
                return StreamSync.syncVodStreams(this.dao, this.key, this.items, this.list, (kotlin.coroutines.Continuation) obj);
        }
    }
}
