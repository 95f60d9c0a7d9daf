// Stand-in: ics-openvpn (not served by the registry): the status listeners and their broadcast.
package de.blinkt.openvpn.core;

import android.content.Intent;

import java.util.concurrent.CopyOnWriteArrayList;

public final class VpnStatus {
    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level, Intent intent);

        void setConnectedVPN(String uuid);
    }

    private static final CopyOnWriteArrayList<StateListener> listeners = new CopyOnWriteArrayList<>();

    private VpnStatus() {
    }

    public static void addStateListener(StateListener listener) {
        // Unlike ics-openvpn, which replays the last state to a newly added listener, this stub
        // replays nothing.
        listeners.addIfAbsent(listener);
    }

    public static void updateStateString(String state, String message, int resId, ConnectionStatus level) {
        for (StateListener listener : listeners) {
            listener.updateState(state, message, resId, level, null);
        }
    }
}
