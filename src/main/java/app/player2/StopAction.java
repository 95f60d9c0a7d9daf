package app.player2;

import n0.b1_2;

public final class StopAction implements xc.a_2 {
    public final xc.a_2 onCancel;
    public final b1_2 pendingSeek;
    public final b1_2 isLoading;
    public final b1_2 isPaused;
    public final b1_2 isRetrying;
    public final e1.q_2 player;

    public StopAction(
            xc.a_2 onCancel,
            b1_2 pendingSeek,
            b1_2 isLoading,
            b1_2 isPaused,
            b1_2 isRetrying,
            e1.q_2 player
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
        e1.q_2 context = this.player;
        b1_2 snapshot = this.pendingSeek;
        Object value = snapshot.getValue();
        Boolean success = Boolean.FALSE;
        if (value != null) {
            snapshot.setValue(null);
        } else {
            snapshot = this.isLoading;
            // The flags must hold non-null Booleans; unboxing null throws.
            if (((Boolean) snapshot.getValue()).booleanValue()) {
                snapshot.setValue(success);
            } else {
                snapshot = this.isPaused;
                if (((Boolean) snapshot.getValue()).booleanValue()) {
                    snapshot.setValue(success);
                    b1_2 retrying = this.isRetrying;
                    retrying.setValue(success);
                    // Any Throwable from context.b() is caught and handed on, so both flags stay
                    // cleared and the method still returns.
                    try {
                        context.b();
                    } catch (Throwable it) {
                        a.a_2.n(it);
                    }
                } else if (((Boolean) this.isRetrying.getValue()).booleanValue()) {
                    this.isRetrying.setValue(success);
                } else {
                    this.onCancel.invoke();
                }
            }
        }
        return jc.a0_2.a;
    }

}
