/*
 * Runs one catalog refresh as a WorkManager job, which TvApp schedules every 24 hours on unmetered
 * networks only.
 */
package com.veltevan.tv.feature.sync

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import app.playlist.SyncRepository
import app.outcome.SuccessResult

class TvCatalogSyncWorker(
    context: Context,
    params: WorkerParameters,
    private val catalog: SyncRepository,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // The progress callback is an empty lambda. Any result that is not a SuccessResult,
        // whatever its type argument, is reported as failure.
        val result = catalog.refreshPlaylist {}
        return if (result is SuccessResult<*>) Result.success() else Result.failure()
    }

    companion object {
        /** Repeat interval of the periodic catalog sync, in hours. */
        const val REFRESH_INTERVAL_HOURS: Long = 24

        const val PERIODIC_WORK_NAME = "tv_catalog_sync_periodic"

        val constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.UNMETERED)
            .build()
    }
}
