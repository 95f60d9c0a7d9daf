// Stand-in: ics-openvpn (not served by the registry): the one string id OpenVpnConnection compares with.
package de.blinkt.openvpn;

public final class R {
    public static final class string {
        public static final int no_error_found = 0x7f140001;
        public static final int no_remote_defined = 0x7f140002;
    }
}
