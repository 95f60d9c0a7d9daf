/*
 * Runs one EPG import as a periodic WorkManager job. The syncer's boolean result becomes success
 * or failure, and TvApp schedules the job with the interval, name and constraints below.
 */
package com.veltevan.tv.feature.epg

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import app.playlist.EpgSyncer
import kotlinx.coroutines.withContext

class TvEpgSyncWorker(
    context: Context,
    params: WorkerParameters,
    private val epgRepository: EpgSyncer,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // A false result maps to failure, which ends this run without a retry. The next periodic
        // run still follows after the interval.
        val ok = withContext(epgRepository.dispatchers.io) {
            epgRepository.importEpg()
        }
        return if (ok) Result.success() else Result.failure()
    }

    companion object {
        /** Repeat interval of the periodic EPG sync, in hours. */
        const val REFRESH_INTERVAL_HOURS: Long = 12

        const val PERIODIC_WORK_NAME = "tv_epg_sync_periodic"

        val constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
    }
}
