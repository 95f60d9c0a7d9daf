// Stand-in: ics-openvpn (not served by the registry): no tunnel runs here; a launch reports the states a tunnel to the profile's server goes through.
package de.blinkt.openvpn.core;

import android.content.Context;

public final class VPNLaunchHelper {
    private VPNLaunchHelper() {
    }

    public static void startOpenVpn(VpnProfile profile, Context context) {
        VpnStatus.updateStateString("VPN_GENERATE_CONFIG", "", 0, ConnectionStatus.LEVEL_START);
        VpnStatus.updateStateString("CONNECTED", profile.mServerName, 0, ConnectionStatus.LEVEL_CONNECTED);
    }
}
