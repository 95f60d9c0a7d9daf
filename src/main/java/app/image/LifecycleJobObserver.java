/*
 * Links a lifecycle with a job: start passes this object to lifecycle.a, stop passes it to
 * lifecycle.f, and the callback d forwards null to job.d. await delegates to a static helper given
 * the lifecycle and the continuation.
 */
package app.image;

import androidx.lifecycle.e_2;
import androidx.lifecycle.t_2;
import androidx.lifecycle.v;

import id.d1_2;

import kotlin.Unit;

import x7.q_2;

public final class LifecycleJobObserver implements LifecycleHook, e_2 {
    public final v lifecycle;
    public final d1_2 job;

    public LifecycleJobObserver(v lifecycle, d1_2 job) {
        this.lifecycle = lifecycle;
        this.job = job;
    }

    @Override
    public final Object await(q_2 continuation) {
        Object result = android.support.v4.media.session.b_2.i(this.lifecycle, continuation);
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // The suspension marker is passed through unchanged so the caller suspends; any other
        // result becomes Unit.INSTANCE.
        return result == suspended ? result : Unit.INSTANCE;
    }

    @Override
    public final void stop() {
        this.lifecycle.f(this);
    }

    @Override
    public final void d(t_2 owner) {
        // The owner argument is ignored, so every call has the same effect.
        this.job.d(null);
    }

    @Override
    public final void start() {
        this.lifecycle.a(this);
    }
}
