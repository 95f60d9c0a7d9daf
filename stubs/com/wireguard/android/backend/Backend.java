// Stand-in: WireGuard's backend interface (its tunnel library is not served; see GoBackend).
package com.wireguard.android.backend;

import com.wireguard.config.Config;

public interface Backend {
    Tunnel.State getState(Tunnel tunnel) throws Exception;

    Tunnel.State setState(Tunnel tunnel, Tunnel.State state, Config config) throws Exception;
}
