package app.sync

import app.outcome.Outcome
import app.playlist.PlaylistSyncProgress
import app.playlist.SyncRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The sync card's catalogue sync (SuspendTask kind 9): syncs the active playlist, each progress
 * report replacing [status]. A finished sync clears the card 0.9 s later; a failure keeps it for
 * Retry.
 */
class CatalogSyncTask(
    private val actions: SyncRepository,
    private val status: MutableStateFlow<PlaylistSyncProgress?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val outcome = actions.refreshPlaylist { progress -> status.value = progress }
        if (outcome !is Outcome.Success) return
        delay(900L)
        status.value = null
    }
}
