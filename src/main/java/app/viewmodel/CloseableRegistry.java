package app.viewmodel;

import android.os.Looper;

import java.util.HashSet;
import java.util.Iterator;

public final class CloseableRegistry {

    public final HashSet closeables;

    public CloseableRegistry() {
        this.closeables = new HashSet();
    }

    /**
     * This must run on the main thread. The main thread is looked up on the first call and cached.
     */
    public final void close() {
        if (h8.g_2.a_3 == null) {
            h8.g_2.a_3 = Looper.getMainLooper().getThread();
        }
        if (Thread.currentThread() != h8.g_2.a_3) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }
        // If the set is empty, close returns without doing anything.
        Iterator previous = this.closeables.iterator();
        if (previous.hasNext()) {
            previous.next().getClass();
            throw new ClassCastException();
        }
    }
}
