package com.veltevan.tv.feature

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import app.network.StandIn
import app.outcome.AppDispatchers
import app.playlist.Catalogue
import app.playlist.EpgSyncer
import app.preferences.PreferenceKeys
import app.preferences.SessionRepository
import app.preferences.SettingsSyncer
import app.preferences.epgDataStore
import com.veltevan.tv.feature.epg.TvEpgSyncWorker
import com.veltevan.tv.feature.sync.TvCatalogSyncWorker
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SyncWorkersTest {
    private val server = StandIn.start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val catalogue = Catalogue(context, server.baseUrl())
    private val epg = EpgSyncer(
        catalogue.db.movieDao(), StandIn.http, SessionRepository(context), AppDispatchers(), SettingsSyncer(context), catalogue.repo,
    )

    /** Builds the two workers with their repositories, as the assisted factories do. */
    private val factory = object : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker =
            if (workerClassName == TvCatalogSyncWorker::class.java.name) TvCatalogSyncWorker(appContext, workerParameters, catalogue.repo)
            else TvEpgSyncWorker(appContext, workerParameters, epg)
    }

    @After fun stop() {
        catalogue.db.close()
        server.close()
    }

    private inline fun <reified W : ListenableWorker> run(): ListenableWorker.Result = runBlocking {
        TestListenableWorkerBuilder<W>(context).setWorkerFactory(factory).build().startWork().get()
    }

    @Test
    fun `the catalogue worker syncs the active source and fails without one`() {
        assertEquals(ListenableWorker.Result.failure(), run<TvCatalogSyncWorker>())
        runBlocking { catalogue.addXtream() }
        assertEquals(ListenableWorker.Result.success(), run<TvCatalogSyncWorker>())
    }

    @Test
    fun `the guide worker imports the guide and fails without one`() {
        assertEquals(ListenableWorker.Result.failure(), run<TvEpgSyncWorker>())
        runBlocking { context.epgDataStore.edit { it[PreferenceKeys.customXmltvUrlKey] = server.baseUrl() + "/guide.xml" } }
        assertEquals(ListenableWorker.Result.success(), run<TvEpgSyncWorker>())
    }
}
