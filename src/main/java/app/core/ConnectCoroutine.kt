package app.core

import app.viewmodel2.DashboardViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Connects the VPN location [id]: its config from the back-end goes to the tunnel router. */
class ConnectCoroutine(
    private val id: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val viewModel: DashboardViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.vpnRepo.fetchVpnConfig(id)?.let(viewModel.vpnManager::connect)
    }
}
