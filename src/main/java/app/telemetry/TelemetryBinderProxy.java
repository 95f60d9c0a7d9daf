/*
 * Wraps an IBinder with a descriptor string so it can stand as an IInterface; asBinder returns the
 * same binder it was given.
 */
package app.telemetry;

import android.os.IBinder;
import android.os.IInterface;

public final class TelemetryBinderProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public TelemetryBinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
