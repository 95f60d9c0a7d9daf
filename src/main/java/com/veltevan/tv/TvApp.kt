package com.veltevan.tv

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerFactoryModule
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.playlist.AdTracker
import app.playlist.SettingsSync
import app.preferences.AppearanceRepository
import app.preferences.SessionRepository
import com.veltevan.tv.feature.epg.TvEpgSyncWorker
import com.veltevan.tv.feature.sync.TvCatalogSyncWorker
import core.SingletonComponentImpl
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import app.di.ViewModelComponentBase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.strings.StringResolver

class TvApp : Application(), GeneratedComponentManager<Any> {

    lateinit var syncRepository: SessionRepository

    lateinit var catalogRepository: AppearanceRepository

    lateinit var channelRepository: AdTracker

    lateinit var repository: SettingsSync

    lateinit var stringResolver: StringResolver

    lateinit var workerFactory: HiltWorkerFactory


    /**
     * The wrapped ViewModelComponentBase receives this Application instance; the component is
     * built only when generatedComponent() is first called.
     */
    private val componentManager = ApplicationComponentManager(ViewModelComponentBase(this))

    /**
     * SupervisorJob keeps a failed launch from cancelling the other syncs started in onCreate.
     */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private var injected = false

    /**
     * The injected flag makes the lookups run once, but super.onCreate() runs on every call.
     */
    fun initializeDependencies() {
        if (!injected) {
            injected = true
            // The graph is built here, so every lateinit field below must be assigned before
            // onCreate reads it.
            val entryPoint = componentManager.generatedComponent() as SingletonComponentImpl
            workerFactory = WorkerFactoryModule.provideFactory(
                mapOf(
                    TvCatalogSyncWorker::class.java.name to entryPoint.catalogSyncWorkerFactoryProvider,
                    TvEpgSyncWorker::class.java.name to entryPoint.epgSyncWorkerFactoryProvider
                )
            )
            repository = entryPoint.settingsSyncProvider.get()
            catalogRepository = entryPoint.appearanceRepositoryProvider.get()
            // The EPG syncer is created here, but the instance is not kept.
            entryPoint.epgSyncerProvider.get()
            channelRepository = entryPoint.adTrackerProvider.get()
            syncRepository = entryPoint.sessionRepositoryProvider.get()
            stringResolver = entryPoint.stringResolverProvider.get()
        }
        super.onCreate()
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        initializeDependencies()
        // workerFactory must already be assigned, or the lateinit access throws; the factory lets
        // WorkManager build both workers with their injected repositories.
        WorkManager.initialize(
            this,
            Configuration.Builder().setWorkerFactory(workerFactory).build(),
        )

        
        val catalogRequest = PeriodicWorkRequestBuilder<TvCatalogSyncWorker>(
            TvCatalogSyncWorker.REFRESH_INTERVAL_HOURS, TimeUnit.HOURS,
        )
            .setConstraints(TvCatalogSyncWorker.constraints)
            .build()

        // A unique name with UPDATE keeps one catalog sync per app across restarts; each start
        // updates the schedule instead of enqueuing a duplicate.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            TvCatalogSyncWorker.PERIODIC_WORK_NAME,
            ExistingPeriodicWorkPolicy.UPDATE,
            catalogRequest,
        )
        // These run concurrently on Dispatchers.Default and do not block onCreate.
        applicationScope.launch { repository.syncWithServer() }
        applicationScope.launch { catalogRepository.syncAll() }
        applicationScope.launch { syncRepository.checkEpgStatus() }
        
        // With a 12-hour interval, EPG refreshes about twice a day versus once for the catalog.
        val epgRequest = PeriodicWorkRequestBuilder<TvEpgSyncWorker>(
            TvEpgSyncWorker.REFRESH_INTERVAL_HOURS, TimeUnit.HOURS,
        )
            .setConstraints(TvEpgSyncWorker.constraints)
            .build()

        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            TvEpgSyncWorker.PERIODIC_WORK_NAME,
            ExistingPeriodicWorkPolicy.UPDATE,
            epgRequest,
        )
        applicationScope.launch { stringResolver.refresh() }
    }
}
