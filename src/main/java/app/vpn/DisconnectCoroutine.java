package app.vpn;

import com.wireguard.android.backend.Backend;
import com.wireguard.android.backend.Tunnel;

import id.z_2;

import jc.a0_2;

import app.flow.d1_2;

import nc.c_2;

/**
 * Brings the current tunnel down and resets the published state to disconnected.
 */
public final class DisconnectCoroutine extends pc.i implements xc.e_2 {

    public Object scope;

    public final TunnelManager owner;

    public DisconnectCoroutine(TunnelManager owner, c_2 completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final c_2 create(Object value, c_2 completion) {
        DisconnectCoroutine coroutine = new DisconnectCoroutine(this.owner, completion);
        coroutine.scope = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        DisconnectCoroutine coroutine = (DisconnectCoroutine) create((z_2) scope, (c_2) completion);
        a0_2 result = a0_2.a;
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object backendResult;
        oc.a_2 suspended = oc.a_2.COROUTINE_SUSPENDED;
        a.a_2.L(result);
        z_2 scope = (z_2) this.scope;

        TunnelManager tunnelManager = this.owner;
        WireGuardTunnel currentTunnel = tunnelManager.currentTunnel;

        // Backend errors are caught and dropped. The state below is reset whether DOWN succeeded,
        // failed, or there was no tunnel.
        if (currentTunnel != null) {
            try {
                Backend backendInstance = (Backend) tunnelManager.backend.getValue();
                Tunnel.State downState = Tunnel.State.DOWN;
                backendResult = backendInstance.setState(currentTunnel, downState, null);
            } catch (Throwable error) {
                backendResult = a.a_2.n(error);
            }
        }

        // This is cleared even when DOWN failed, so a later connect will not try to stop this
        // tunnel again.
        tunnelManager.currentTunnel = null;
        d1_2 stateFlow = tunnelManager.stateFlow;
        VpnConnectionState newState = new VpnConnectionState(null, null, null, null, null, 31);
        stateFlow.m(null, newState);

        return a0_2.a;
    }
}
