// Stand-in: ics-openvpn (not served by the registry): holds the temporary profile the app launches.
package de.blinkt.openvpn.core;

import android.content.Context;

public final class ProfileManager {
    private static VpnProfile temporaryProfile;

    private ProfileManager() {
    }

    public static void setTemporaryProfile(Context context, VpnProfile profile) {
        temporaryProfile = profile;
    }
}
