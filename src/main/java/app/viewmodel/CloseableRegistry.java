/*
 * Holds a HashSet of closeables that starts empty. HiltViewModelCreator kind 0 registers this
 * registry's close on each ViewModel it builds.
 */
package app.viewmodel;

import java.util.HashSet;
import java.util.Iterator;

public final class CloseableRegistry {

    public final HashSet closeables;

    public CloseableRegistry() {
        this.closeables = new HashSet();
    }

    /**
     * This must run on the main thread.
     */
    public final void close() {
        dagger.hilt.android.internal.ThreadUtil.ensureMainThread();
        // When the set is empty, close only checks the thread and returns.
        Iterator previous = this.closeables.iterator();
        if (previous.hasNext()) {
            previous.next().getClass();
            throw new ClassCastException();
        }
    }
}
