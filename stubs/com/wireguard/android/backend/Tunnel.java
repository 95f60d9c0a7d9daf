// Stand-in: WireGuard's tunnel interface (its tunnel library is not served; see GoBackend).
package com.wireguard.android.backend;

public interface Tunnel {
    String getName();

    void onStateChange(State newState);

    enum State {
        DOWN,
        TOGGLE,
        UP
    }
}
