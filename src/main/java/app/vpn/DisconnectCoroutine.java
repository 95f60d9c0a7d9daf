/*
 * Takes the owner's current WireGuard tunnel down and resets the owner's published connection
 * state. When a tunnel is set, the backend is asked to move it to DOWN, and any exception is
 * caught into a failure value and not rethrown. currentTunnel is then cleared and a new
 * no-argument VpnConnectionState is pushed to stateFlow, so the reset happens whether or not the
 * backend call worked. create copies the owner into a new instance and stores the scope, and
 * invoke runs that instance's body once and returns Unit.
 */
package app.vpn;

import com.wireguard.android.backend.Backend;
import com.wireguard.android.backend.Tunnel;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.coroutines.Continuation;

public final class DisconnectCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public Object scope;

    public final WireGuardConnection owner;

    public DisconnectCoroutine(WireGuardConnection owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        DisconnectCoroutine coroutine = new DisconnectCoroutine(this.owner, completion);
        coroutine.scope = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        DisconnectCoroutine coroutine = (DisconnectCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Object result = Unit.INSTANCE;
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object backendResult;
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the coroutine was resumed with a failure result, before any tunnel work.
        kotlin.ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;

        WireGuardConnection tunnelManager = this.owner;
        WireGuardTunnel currentTunnel = tunnelManager.currentTunnel;

        if (currentTunnel != null) {
            try {
                // backend is a kotlin.Lazy, so the first getValue builds the backend instance.
                Backend backendInstance = (Backend) tunnelManager.backend.getValue();
                Tunnel.State downState = Tunnel.State.DOWN;
                backendResult = backendInstance.setState(currentTunnel, downState, null);
            } catch (Throwable error) {
                backendResult = kotlin.ResultKt.createFailure(error);
            }
        }

        // Cleared unconditionally, including when no tunnel was set or setState threw.
        tunnelManager.currentTunnel = null;
        MutableStateFlow stateFlow = tunnelManager.stateFlow;
        // This is the same no-argument state that TunnelStateListener publishes for a
        // not-connected level.
        VpnConnectionState newState = new VpnConnectionState();
        stateFlow.setValue(newState);

        return Unit.INSTANCE;
    }
}
