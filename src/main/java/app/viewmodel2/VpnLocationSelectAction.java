/*
 * Callback that reads two Compose states at the moment it runs, not when it was built. On the
 * connect path it searches the locations list for the selected id, falls back to the first entry,
 * and hands the result to onSelect wrapped as a kind 1 VpnLocationAction. On the disconnect path
 * it calls the VPN manager directly and builds no action.
 */
package app.viewmodel2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.xtream.model.VpnLocation;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * When disconnected is true it disconnects. Otherwise it passes onSelect a VpnLocationAction for the
 * chosen location without running it.
 */
public final class VpnLocationSelectAction implements Function0 {

    public final boolean disconnected;

    public final DashboardViewModel viewModel;
    public final MutableState locationsState;
    /**
     * Must hold a Number; its int value is compared with each location's id.
     */
    public final State selectedIdState;
    public final Function1 onSelect;

    public VpnLocationSelectAction(boolean z, DashboardViewModel dashboardViewModel, MutableState mutableState, MutableState mutableState2, Function1 function1) {
        this.disconnected = z;
        this.viewModel = dashboardViewModel;
        this.locationsState = mutableState;
        this.selectedIdState = mutableState2;
        this.onSelect = function1;
    }

    @Override
    public final Object invoke() {
        if (!this.disconnected) {
            // Pick the selected location, or the first one when none matches.
            Iterator it = ((List) this.locationsState.getValue()).iterator();
            Object obj = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                // The selected id is read again on each comparison, and the first location with a
                // matching id wins.
                if (((VpnLocation) next).getId() == ((Number) this.selectedIdState.getValue()).intValue()) {
                    obj = next;
                    break;
                }
            }
            VpnLocation vpnLocation = (VpnLocation) obj;
            // For example, with ids 3 and 7 and a selected id of 9 there is no match, so location
            // 3 is used; an empty list leaves this null and onSelect is not called.
            if (vpnLocation == null) {
                vpnLocation = (VpnLocation) CollectionsKt.firstOrNull((List) this.locationsState.getValue());
            }
            if (vpnLocation != null) {
                // Kind 1 means the action, once invoked by the receiver of onSelect, launches the
                // ResumableTask branch rather than ConnectCoroutine.
                VpnLocationAction locationAction = new VpnLocationAction(this.viewModel, vpnLocation, 1);
                this.onSelect.invoke(locationAction);
            }
        } else {
            this.viewModel.getVpnManager().disconnect();
        }
        return Unit.INSTANCE;
    }
}
