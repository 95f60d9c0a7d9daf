/*
 * Zero-argument action that starts a VPN-related coroutine for one location in the
 * DashboardViewModel's scope: kind 0 launches ConnectCoroutine with the location's id, and any
 * other kind launches ResumableTask with the whole location.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModelKt;

import app.core.ConnectCoroutine;
import app.tasks.ResumableTask;
import app.xtream.model.VpnLocation;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VpnLocationAction implements Function0 {

    public final int kind;

    public final DashboardViewModel viewModel;
    public final VpnLocation location;

    public VpnLocationAction(DashboardViewModel dashboardViewModel, VpnLocation vpnLocation, int i) {
        this.kind = i;
        this.viewModel = dashboardViewModel;
        this.location = vpnLocation;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Only the int id is passed to ConnectCoroutine, read at the moment invoke runs.
                int i = this.location.getId();
                DashboardViewModel dashboardViewModel = this.viewModel;
                BuildersKt.launch(ViewModelKt.getViewModelScope(dashboardViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConnectCoroutine(i, null, dashboardViewModel));
                break;
            default:
                DashboardViewModel dashboardViewModel2 = this.viewModel;
                // VpnLocationSelectAction builds this class with kind 1, so the action it hands
                // out reaches this branch.
                BuildersKt.launch(ViewModelKt.getViewModelScope(dashboardViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResumableTask(null, dashboardViewModel2, this.location, 5));
                break;
        }
        return Unit.INSTANCE;
    }
}
