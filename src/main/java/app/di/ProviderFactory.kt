/*
 * Creates a WorkManager worker of one of two kinds, fetching the repository from the component's
 * provider on each create call rather than holding it, so every worker gets whatever instance the
 * provider returns then.
 */
package app.di

import android.content.Context
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.playlist.EpgSyncer
import app.playlist.SyncRepository
import com.veltevan.tv.feature.epg.TvEpgSyncWorker
import com.veltevan.tv.feature.sync.TvCatalogSyncWorker

/** The workers' assisted factories (ComponentProvider indexes 0 and 13): kind 0 the catalogue sync, else the guide import. */
class ProviderFactory(private val provider: ComponentProvider, private val kind: Int) : WorkerAssistedFactory<ListenableWorker> {
    /**
     * Only kind 0 is tested; every other value yields the guide worker.
     */
    override fun create(context: Context, params: WorkerParameters): ListenableWorker = when (kind) {
        // The casts throw if the provider returns a type other than the one the worker expects.
        0 -> TvCatalogSyncWorker(context, params, provider.component.playlistRepositoryProvider.get() as SyncRepository)
        else -> TvEpgSyncWorker(context, params, provider.component.epgRepositoryProvider.get() as EpgSyncer)
    }
}
