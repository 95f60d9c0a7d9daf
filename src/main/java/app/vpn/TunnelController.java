package app.vpn;

import app.xtream.model.VpnProfile2;

import app.flow.m0_2;

/**
 * Connects, disconnects, names and exposes the observable state of one VPN tunnel.
 */
public interface TunnelController {
    void connect(VpnProfile2 profile2);

    void disconnect();

    m0_2 getState();

    void setName(String str);
}
