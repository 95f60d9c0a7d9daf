/*
 * A Runnable that holds a kind tag, an int index and an untyped target, and on run casts the
 * target according to the kind and hands the index to it. Kind 0 releases a registry entry by
 * index, kind 1 passes the index to an ItemDispatcher, kind 2 to an IntConsumer, and kind 3 treats
 * it as a change code. Any other kind reads a session array at the index and posts an event to
 * that session's listeners. The three-argument constructor takes the kind directly, while the
 * other two fix it at 4 and 0.
 */
package app.compat;

import app.dispatch.ItemDispatcher;

import app.helpers.ComposeHelper;

import app.player.PlayerListener;

import app.result.ReleaseCallback;
import app.result.ReleaseEntry;

import java.util.function.IntConsumer;

public final class DispatchRunnable implements Runnable {

    public final Object target;

    public final int index;

    public final int kind;

    public DispatchRunnable(int index, int type, Object target) {
        this.kind = type;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The index is mapped to a key first; an index with no key does nothing.
                ReleaseRegistry registry = (ReleaseRegistry) this.target;
                String key = (String) registry.indexToKey.get(this.index);
                if (key != null) {
                    ReleaseEntry entry = (ReleaseEntry) registry.entries.get(key);
                    ReleaseCallback callback = entry != null ? entry.callback : null;
                    // With no callback the key is dropped from pendingKeys and kept in retained
                    // with a null value. With a callback it fires only when the key was in
                    // activeKeys, and remove returns true only once, so a second run for the same
                    // key does not release again.
                    if (callback == null) {
                        registry.pendingKeys.remove(key);
                        registry.retained.put(key, null);
                    } else if (registry.activeKeys.remove(key)) {
                        callback.onRelease(null);
                    }
                }
                break;
            }
            case 1:
                ((ItemDispatcher) this.target).dispatch(this.index);
                break;
            case 2:
                ((IntConsumer) this.target).accept(this.index);
                break;
            case 3: {
                o4.d_2 focusManager = ((o4.c_2) this.target).b;
                int change = this.index;
                // The index is a change code here: -2 and -3 share one case and are split by the
                // inner test, and 0 or any unlisted value only logs a warning under the
                // AudioFocusManager tag.
                switch (change) {
                    case -3:
                    case -2:
                        if (change == -2) {
                            o4.u_2 binding = focusManager.c;
                            if (binding != null) {
                                o4.x_2 player = binding.c;
                                player.F(0, 1, player.r());
                            }
                            focusManager.b(3);
                            break;
                        } else {
                            focusManager.b(4);
                            break;
                        }
                    case -1: {
                        o4.u_2 binding = focusManager.c;
                        if (binding != null) {
                            o4.x_2 player = binding.c;
                            player.F(-1, 2, player.r());
                        }
                        focusManager.a();
                        focusManager.b(1);
                        break;
                    }
                    case 0:
                    default:
                        ComposeHelper.logWarning(change, "Unknown focus change type: ", "AudioFocusManager");
                        break;
                    // Unlike -1 and -2, code 1 calls b(2) before the binding's player call.
                    case 1: {
                        focusManager.b(2);
                        o4.u_2 binding = focusManager.c;
                        if (binding != null) {
                            o4.x_2 player = binding.c;
                            player.F(1, 1, player.r());
                        }
                        break;
                    }
                }
                break;
            }
            default: {
                o4.d0_2 session = (o4.d0_2) this.target;
                p4.d_2 listeners = session.J;
                // this.index must be a valid position in session.c, or the array read throws
                // before the listeners are reached.
                int windowIndex = session.c[this.index].n;
                listeners.G(listeners.F(), 1033, new m5.n_2(22));
                break;
            }
        }
    }

    /**
     * Always sets kind 4, so run takes the default branch; the boolean argument is not stored.
     */
    public DispatchRunnable(o4.d0_2 target, int index, boolean synthetic) {
        this.kind = 4;
        this.target = target;
        this.index = index;
    }

    /**
     * Always sets kind 0, the registry release branch; the listener argument is not stored.
     */
    public DispatchRunnable(ReleaseRegistry target, int index, PlayerListener listener) {
        this.kind = 0;
        this.target = target;
        this.index = index;
    }
}
