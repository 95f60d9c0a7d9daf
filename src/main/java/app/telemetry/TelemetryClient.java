/*
 * Subclass that answers the base class's hooks with fixed values for the IClientTelemetryService
 * binder service: q names the interface, r the start action, s returns true, and n turns a bound
 * IBinder into an IInterface. The constructor passes the callbacks and settings on and keeps the
 * options for p.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class TelemetryClient extends com.google.android.gms.common.internal.a_2 {
    public final j9.i clientOptions;
    @Override
    public final int e() {
        return 203400000;
    }
    @Override
    public final IInterface n(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A local object that is a TelemetryBinderProxy is reused; any other result, including
        // null, gets a new proxy around the binder.
        IInterface local = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        return local instanceof TelemetryBinderProxy ? (TelemetryBinderProxy) local : new TelemetryBinderProxy(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }
    @Override
    public final g9.c_2[] o() {
        return q9.c_2.b;
    }
    @Override
    public final Bundle p() {
        j9.i options = this.clientOptions;
        // getClass throws NullPointerException if clientOptions is null; otherwise an empty Bundle
        // is returned.
        options.getClass();
        return new Bundle();
    }
    @Override
    public final String q() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }
    @Override
    public final String r() {
        return "com.google.android.gms.common.telemetry.service.START";
    }
    @Override
    public final boolean s() {
        return true;
    }
    public TelemetryClient(Context context, Looper looper, oa.c0_2 clientSettings, j9.i options, i9.i callbacks, i9.i failureCallbacks) {
        super(context, looper, 270, clientSettings, callbacks, failureCallbacks);
        this.clientOptions = options;
    }
}
