package app.viewmodel2

import app.outcome.Outcome
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Settings "sync now" (SuspendTask kind 7): syncs the active playlist, its progress shown in
 * [DashboardViewModel.pendingAction] (ActionDispatcher kind 13). After a success the finished
 * banner is cleared 2.5 s later, unless a new run or an error is showing by then; any other
 * outcome leaves the banner as it is.
 */
class PlaylistSyncTask(private val viewModel: DashboardViewModel) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val outcome = viewModel.actions.refreshPlaylist(ActionDispatcher(viewModel, 13) as (Any?) -> Unit)
        if (outcome !is Outcome.Success) return
        delay(2_500L)
        val state = viewModel.pendingAction.value
        if (state != null && !state.running && state.error == null) {
            viewModel.pendingAction.value = null
        }
    }
}
