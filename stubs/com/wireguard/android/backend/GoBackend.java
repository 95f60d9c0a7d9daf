// Stand-in: WireGuard's userspace backend. The tunnel is a device (the native library is not
// served), so no interface is opened: setState keeps one tunnel's state, refuses UP without a
// config as the real backend does, and reports each change to the tunnel's onStateChange.
package com.wireguard.android.backend;

import android.content.Context;

import com.wireguard.config.Config;

public final class GoBackend implements Backend {
    private Tunnel current;

    public GoBackend(Context context) {
    }

    @Override
    public synchronized Tunnel.State getState(Tunnel tunnel) {
        return tunnel == current ? Tunnel.State.UP : Tunnel.State.DOWN;
    }

    @Override
    public synchronized Tunnel.State setState(Tunnel tunnel, Tunnel.State state, Config config) throws Exception {
        if (state == Tunnel.State.TOGGLE) {
            state = getState(tunnel) == Tunnel.State.UP ? Tunnel.State.DOWN : Tunnel.State.UP;
        }
        if (state == Tunnel.State.UP) {
            if (config == null) throw new NullPointerException("Trying to bring up a tunnel with no config");
            if (current != null && current != tunnel) {
                current.onStateChange(Tunnel.State.DOWN);
            }
            current = tunnel;
        } else if (tunnel == current) {
            current = null;
        }
        tunnel.onStateChange(state);
        return state;
    }
}
