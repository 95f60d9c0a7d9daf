// Stand-in: ics-openvpn (not served by the registry): a parsed OpenVPN profile, only the fields the app sets and reads.
package de.blinkt.openvpn.core;

import android.content.Context;

import de.blinkt.openvpn.R;

public class VpnProfile {
    public String mName;
    public String mProfileCreator;
    public String mUsername;
    public String mPassword;
    public String mServerName;
    public String mServerPort = "1194";

    /** R.string.no_error_found when the profile names a server, else the error's string id. */
    public int checkProfile(Context context) {
        return mServerName == null ? R.string.no_remote_defined : R.string.no_error_found;
    }
}
