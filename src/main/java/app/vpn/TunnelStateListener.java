/*
 * Turns OpenVPN status callbacks into VpnConnectionState values on the owner's stateFlow. Auth
 * failure, required user input and no network are handed to owner.updateDisconnected with matching
 * error types, while the other levels publish connecting, connected or default states directly. It
 * reads and clears the owner's connecting flag and reads disconnectRequested, so both flags on
 * OpenVpnConnection steer how a not-connected level is handled.
 */
package app.vpn;

import android.content.Intent;

import kotlin.NoWhenBranchMatchedException;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class TunnelStateListener implements VpnStatus.StateListener {

    public final OpenVpnConnection owner;

    public TunnelStateListener(OpenVpnConnection owner) {
        this.owner = owner;
    }

    @Override
    public void setConnectedVPN(String p0) {

    }

    @Override
    public void updateState(String state, String message, int localizedResId, ConnectionStatus level, Intent intent) {
        OpenVpnConnection owner = this.owner;
        MutableStateFlow<VpnConnectionState> stateFlow = owner.stateFlow;

        // This runs before the null check, so a null level also clears connecting.
        if (level != ConnectionStatus.LEVEL_NOTCONNECTED) {
            owner.connecting = false;
        }

        if (level == null) {
            return;
        }

        switch (level) {
            case LEVEL_AUTH_FAILED:
                owner.updateDisconnected(ErrorType.AUTH_FAILED, message);
                break;
            case LEVEL_VPNPAUSED:
                // Switches to CONNECTING with the new message and keeps the current location,
                // public IP and error.
                stateFlow.setValue(stateFlow.getValue().copy(ConnectionState.CONNECTING, stateFlow.getValue().getLocationName(), stateFlow.getValue().getPublicIp(), message, stateFlow.getValue().getError()));
                break;
            case LEVEL_CONNECTED:
                // Uses the owner's stored location and public IP and clears both message and
                // error.
                VpnConnectionState newState = new VpnConnectionState(ConnectionState.CONNECTED, owner.currentLocation, owner.publicIp, null, null);
                stateFlow.setValue(newState);
                break;
            case LEVEL_NOTCONNECTED:
                // A not-connected level is ignored while connecting, and also when an error is
                // showing and no disconnect was requested, so the error stays visible. In all
                // other cases the state resets to the default.
                if (owner.connecting || (!owner.disconnectRequested && ((VpnConnectionState) stateFlow.getValue()).getError() != null)) {
                    break;
                }

                VpnConnectionState disconnectedState = new VpnConnectionState();
                stateFlow.setValue(disconnectedState);
                break;
            case LEVEL_WAITING_FOR_USER_INPUT:
                owner.updateDisconnected(ErrorType.CREDENTIALS_REQUIRED, message);
                break;
            case LEVEL_CONNECTING_SERVER_REPLIED:
            case LEVEL_CONNECTING_NO_SERVER_REPLY_YET:
            case LEVEL_START:
                // The public IP is cleared here, while the location and the status message are
                // shown.
                VpnConnectionState connectingState = new VpnConnectionState(ConnectionState.CONNECTING, owner.currentLocation, null, message, null);
                stateFlow.setValue(connectingState);
                break;
            case UNKNOWN_LEVEL:
                break;
            case LEVEL_NONETWORK:
                owner.updateDisconnected(ErrorType.UNREACHABLE, message);
                break;
            default:
                // Reached only by a ConnectionStatus constant not listed above.
                throw new NoWhenBranchMatchedException();
        }
    }
}
