/*
 * Undoes one open state per call, checked in fixed order: a pending seek is cleared, else loading
 * is ended, else a pause is ended together with retrying and focus is requested, else retrying is
 * ended; onCancel runs only when none of these is set.
 */
package app.player2;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.jvm.functions.Function0;

public final class StopAction implements Function0 {
    public final Function0 onCancel;
    public final MutableState pendingSeek;
    public final MutableState isLoading;
    public final MutableState isPaused;
    public final MutableState isRetrying;
    public final FocusRequester player;

    public StopAction(
            Function0 onCancel,
            MutableState pendingSeek,
            MutableState isLoading,
            MutableState isPaused,
            MutableState isRetrying,
            FocusRequester player
    ) {
        this.onCancel = onCancel;
        this.pendingSeek = pendingSeek;
        this.isLoading = isLoading;
        this.isPaused = isPaused;
        this.isRetrying = isRetrying;
        this.player = player;
    }

    @Override
    public Object invoke() {
        FocusRequester context = this.player;
        MutableState snapshot = this.pendingSeek;
        Object value = snapshot.getValue();
        Boolean success = Boolean.FALSE;
        if (value != null) {
            snapshot.setValue(null);
        } else {
            snapshot = this.isLoading;
            // isLoading, isPaused and isRetrying must hold Booleans; a null value fails the
            // unboxing with NullPointerException.
            if (((Boolean) snapshot.getValue()).booleanValue()) {
                snapshot.setValue(success);
            } else {
                snapshot = this.isPaused;
                // Example: with no pending seek, isLoading false and isPaused true, one call
                // clears isPaused and isRetrying; a second call then reaches onCancel.
                if (((Boolean) snapshot.getValue()).booleanValue()) {
                    snapshot.setValue(success);
                    MutableState retrying = this.isRetrying;
                    retrying.setValue(success);
                    try {
                        context.requestFocus();
                    } catch (Throwable it) {
                        // The failure object built here is discarded, so an exception from
                        // requestFocus never leaves this method.
                        kotlin.ResultKt.createFailure(it);
                    }
                } else if (((Boolean) this.isRetrying.getValue()).booleanValue()) {
                    this.isRetrying.setValue(success);
                } else {
                    this.onCancel.invoke();
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }

}
