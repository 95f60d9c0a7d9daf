/*
 * Sets up the app process. It builds the dependency component and fills the lateinit fields from
 * it, hands the worker factory to WorkManager, and schedules the periodic catalog and EPG sync
 * jobs. It then starts four coroutines in an app-wide scope: two sync settings and ad banners, and
 * two feed flows into StartupAction. initializeDependencies must run before any field is read or
 * WorkManager is used, which is why onCreate calls it first.
 */
package com.veltevan.tv

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.work.ListenableWorker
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
import app.di.AppComponent
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import javax.inject.Provider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import app.di.StartupAction
import app.strings.StringResolver

class TvApp : Application(), GeneratedComponentManager<Any> {

    lateinit var sessionRepository: SessionRepository

    lateinit var appearanceRepository: AppearanceRepository

    lateinit var adTracker: AdTracker

    lateinit var settingsSync: SettingsSync

    lateinit var stringResolver: StringResolver

    lateinit var workerFactory: HiltWorkerFactory


    /**
     * The supplier builds AppComponent over this Application instance; the component is built only
     * when generatedComponent() is first called.
     */
    private val componentManager = ApplicationComponentManager { AppComponent(ApplicationContextModule(this)) }

    /**
     * SupervisorJob keeps one failed startup coroutine from cancelling the others, and nothing
     * cancels this scope.
     */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private var injected = false

    /**
     * Takes each dependency from the component once, then calls Application.onCreate. That super
     * call sits outside the guard, so it runs on every call, and onCreate relies on it instead of
     * calling super itself.
     */
    fun initializeDependencies() {
        if (!injected) {
            injected = true
            val entryPoint = componentManager.generatedComponent() as AppComponent
            // HiltWorkerFactory picks an assisted factory by worker class name. When WorkManager
            // asks for TvCatalogSyncWorker, its class name selects primaryFactoryProvider, and a
            // worker missing from this map gets no factory from it.
            workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(
                mapOf(
                    TvCatalogSyncWorker::class.java.name to entryPoint.primaryFactoryProvider as WorkerFactoryProvider,
                    TvEpgSyncWorker::class.java.name to entryPoint.secondaryFactoryProvider as WorkerFactoryProvider
                )
            )
            settingsSync = entryPoint.configRepositoryProvider.get() as SettingsSync
            appearanceRepository = entryPoint.appearanceStoreProvider.get() as AppearanceRepository
            // The EPG syncer is created here, but the instance is not kept.
            entryPoint.epgRepositoryProvider.get()
            adTracker = entryPoint.announcementRepositoryProvider.get() as AdTracker
            sessionRepository = entryPoint.sessionStoreProvider.get() as SessionRepository
            stringResolver = entryPoint.appStringsProvider.get() as StringResolver
        }
        super.onCreate()
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        initializeDependencies()
        // This reads workerFactory, so it must come after initializeDependencies and before the
        // getInstance calls below. WorkManager.initialize throws if WorkManager is already
        // initialized in this process.
        WorkManager.initialize(
            this,
            Configuration.Builder().setWorkerFactory(workerFactory).build(),
        )

        
        val catalogRequest = PeriodicWorkRequestBuilder<TvCatalogSyncWorker>(
            TvCatalogSyncWorker.REFRESH_INTERVAL_HOURS, TimeUnit.HOURS,
        )
            .setConstraints(TvCatalogSyncWorker.constraints)
            .build()

        // UPDATE keeps an existing job of this name and applies the new interval and constraints
        // to it. Repeated launches therefore leave one catalog chain, not several.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            TvCatalogSyncWorker.PERIODIC_WORK_NAME,
            ExistingPeriodicWorkPolicy.UPDATE,
            catalogRequest,
        )
        // onCreate returns without waiting for any of these coroutines.
        applicationScope.launch { settingsSync.syncSettings() }
        applicationScope.launch { adTracker.syncAdBanners() }
        applicationScope.launch { sessionRepository.checkEpgStatus().collect(StartupAction(this@TvApp, 1)) }
        // The strings read outside Compose follow the app language.
        applicationScope.launch { appearanceRepository.prefs.map { it.language }.distinctUntilChanged().collect(StartupAction(this@TvApp, 0)) }
        
        val epgRequest = PeriodicWorkRequestBuilder<TvEpgSyncWorker>(
            TvEpgSyncWorker.REFRESH_INTERVAL_HOURS, TimeUnit.HOURS,
        )
            .setConstraints(TvEpgSyncWorker.constraints)
            .build()

        // This uses its own unique name, so the 12-hour EPG job and the catalog job never replace
        // each other.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            TvEpgSyncWorker.PERIODIC_WORK_NAME,
            ExistingPeriodicWorkPolicy.UPDATE,
            epgRequest,
        )
    }
}

/** The workers' assisted factories as HiltWorkerFactory takes them. */
private typealias WorkerFactoryProvider = Provider<WorkerAssistedFactory<out ListenableWorker>>
