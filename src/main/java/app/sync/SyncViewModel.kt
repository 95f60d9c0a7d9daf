/*
 * Holds the sync progress state and starts catalog syncs. At construction it waits for an active
 * source, then asks the repository for the sync status at the current time and launches a refresh
 * unless that status has ordinal 0. launchRefresh and the status check both return early while an
 * earlier job is active, and syncJob is only assigned in launchRefresh, so no second sync starts
 * over a running one. dismissFailed clears the published state back to null.
 */
package app.sync

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.playlist.PlaylistSourceManager
import app.playlist.PlaylistSyncProgress
import app.playlist.SyncRepository

class SyncViewModel(private val catalog: SyncRepository, sourceRepository: PlaylistSourceManager) : ViewModel() {

    /**
     * Starts as null and is reset to null by dismissFailed; besides that reset, only the sync task
     * receives this flow to write progress into it.
     */
    private val mutableState = MutableStateFlow<PlaylistSyncProgress?>(null)
    val uiState = mutableState.asStateFlow()

    private var syncJob: Job? = null

    companion object {
        @JvmStatic
        suspend fun checkCatalogSuspend(viewModel: SyncViewModel) {
            val existingJob = viewModel.syncJob
            if (existingJob != null && existingJob.isActive) {
                return
            }
            val status = viewModel.catalog.getSyncStatus(System.currentTimeMillis())
            // Ordinal 0 leaves the state untouched, ordinals 1 and 2 both start a refresh, and any
            // other ordinal throws.
            when (status.ordinal) {
                0 -> {}
                1 -> {
                    viewModel.launchRefresh()
                }
                2 -> {
                    viewModel.launchRefresh()
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    init {
        viewModelScope.launch {
            sourceRepository.awaitActiveSource()
            checkCatalogSuspend(this@SyncViewModel)
        }
    }

    fun launchRefresh() {
        val existingJob = syncJob
        if (existingJob != null && existingJob.isActive) {
            return
        }
        // Each progress report replaces the whole state; the job is tied to viewModelScope.
        syncJob = viewModelScope.launch(block = CatalogSyncTask(catalog, mutableState))
    }

    /** Continue offline: the failed card closes. */
    fun dismissFailed() {
        // syncJob is not cancelled here, so a job that is still active keeps the flow and can
        // publish a new state afterwards.
        mutableState.value = null
    }
}
