package app.flow

import app.playlist.EpgSyncer
import app.playlist.SyncRepository
import kotlinx.coroutines.flow.Flow

/**
 * The guide's view model as RepositoryTask's guide kinds read it: the catalogue (kind 1), the
 * guide (kind 0) and whether the guide is refreshing (the last kind).
 */
interface ApiFlow {
    val catalog: SyncRepository
    val epg: EpgSyncer
    val isRefreshing: Flow<Boolean>
}
