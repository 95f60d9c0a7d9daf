/*
 * Runs one cleanup action chosen by a numeric kind fixed at construction, applied to a single
 * untyped target. Each kind casts the target to the type that case expects, so a mismatched target
 * throws ClassCastException when run is called. Kinds without a case of their own fall through to
 * invoking a holder's action.
 */
package app.core;

import android.view.Window;

import app.async.CoroutineLauncher;
import app.async.Subject;
import app.cancel.ItemCancellable;
import app.input.SessionHandle;
import app.lang.UnitValue;
import app.launch.BackCallback;
import app.launch.LauncherHolder;
import app.playback.PlayableItem;
import app.playback.PlaybackUiState;
import app.platform.ComposeHolder;
import app.player2.PlayerViewModel;
import app.player2.PlaybackProgressTask;
import app.resource.DisposableHolder;
import app.result.ResultLauncher;
import app.runtime.CompositionCleanup;
import app.state.StateStore;
import app.window.OverlayView;
import app.window.SheetDialog;

import java.util.concurrent.CopyOnWriteArrayList;

/** Disposes its target in the way selected by its kind. */
public final class CleanupTask implements CompositionCleanup {
    /**
     * Picks the branch taken in run. The target must be of the type that branch casts to.
     */
    public final int kind;
    public final Object target;

    /**
     * The id passed in is stored as the kind.
     */
    public CleanupTask(int id, Object target) {
        this.kind = id;
        this.target = target;
    }

    /**
     * Each case returns right after its one action, so exactly one cleanup runs per call.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ListHolder) this.target).current = null;
                return;
            case 1:
                ((StateHolder) this.target).state = null;
                return;
            case 2: {
                ApiKeyState apiKeyState = (ApiKeyState) this.target;
                // The count is read once before the loop, so the number of pops is fixed at the
                // size the keys list had on entry.
                int numKeys = apiKeyState.keys.size();
                int i = 0;
                while (i < numKeys) {
                    apiKeyState.pop();
                    ++i;
                }
                return;
            }
            case 3: {
                ResultLauncher launcher = ((LauncherHolder) this.target).launcher;
                UnitValue result;
                // The launcher is unregistered only when it is non-null. A null launcher leaves
                // result null and ends in the exception below.
                if (launcher != null) {
                    launcher.registry.unregister(launcher.key);
                    result = UnitValue.INSTANCE;
                } else {
                    result = null;
                }

                if (result == null) {
                    throw new IllegalStateException("Launcher has not been initialized");
                }
                return;
            }
            case 4: {
                CopyOnWriteArrayList<ItemCancellable> cancellables = (CopyOnWriteArrayList<ItemCancellable>) ((BackCallback) this.target).cancellables;
                // Iterating a CopyOnWriteArrayList walks a snapshot, so a cancel that removes its
                // own entry cannot cause ConcurrentModificationException.
                for (ItemCancellable itemCancellable : cancellables) {
                    itemCancellable.cancel();
                }
                return;
            }
            case 5:
                ((SessionHandle) this.target).close();
                return;
            // Kind 6, the player screen's dispose, stands in app.player2.PlayerCleanup.
            case 7: {
                Window window1 = (Window) this.target;
                if (window1 != null) {
                    // 128 is the Android FLAG_KEEP_SCREEN_ON window flag, so this lets the screen
                    // turn off again. A null window is skipped.
                    window1.clearFlags(128);
                }
                return;
            }
            case 8: {
                DisposableHolder holder = (DisposableHolder) this.target;
                holder.dispose();
                // getClass is called only for its side effect: it throws NullPointerException if
                // owner is null after dispose.
                holder.owner.getClass();
                return;
            }
            case 9: {
                SheetDialog dialog = (SheetDialog) this.target;
                dialog.dismiss();
                dialog.content.dispose();
                return;
            }
            case 10: {
                OverlayView overlay = (OverlayView) this.target;
                // The composition is disposed before the view is detached, and removeViewImmediate
                // takes the view out of the window manager synchronously.
                overlay.disposeComposition();
                overlay.getClass();
                androidx.lifecycle.r0_2.i(overlay, null);
                overlay.windowManager.removeViewImmediate(overlay);
                return;
            }
            // Any kind not matched above runs the target's stored action.
            default:
                ((ComposeHolder) this.target).action.invoke();
                return;
        }
    }
}
