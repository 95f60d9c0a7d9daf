/*
 * Robolectric tests that run the catalogue and guide workers once each through
 * TestListenableWorkerBuilder, using the worker factory from the WorkManager configuration that
 * TvApp sets up, so the workers get the app's dependencies. Each test first runs a worker with
 * nothing configured and expects failure. It then adds an active source, or a custom guide URL
 * pointing at the server, and expects success. JUnit makes a new instance per test, so each test
 * gets its own server and Catalogue, and @After closes both and clears the WorkManager delegate.
 */
package com.veltevan.tv.feature

import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.TestListenableWorkerBuilder
import app.network.StandIn
import app.playlist.Catalogue
import app.preferences.PreferenceKeys
import app.preferences.epgDataStore
import com.veltevan.tv.TvApp
import com.veltevan.tv.feature.epg.TvEpgSyncWorker
import com.veltevan.tv.feature.sync.TvCatalogSyncWorker
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The two workers as WorkManager builds them: through the worker factory of TvApp's configuration. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TvApp::class)
class SyncWorkersTest {
    /**
     * A new server starts for each test, because the fields are set up again in every test
     * instance.
     */
    private val server = StandIn.start()
    private val context = ApplicationProvider.getApplicationContext<TvApp>()
    /**
     * The source that the catalogue worker later syncs is added through this Catalogue, which is
     * given the server's URL.
     */
    private val catalogue = Catalogue(context, server.baseUrl())
    /**
     * Calling getInstance initialises WorkManager with TvApp's configuration, and its worker
     * factory is reused so workers are built as the app builds them.
     */
    private val factory = WorkManager.getInstance(context).configuration.workerFactory

    @After fun stop() {
        // The catalogue database is closed before the server is shut down.
        catalogue.db.close()
        server.close()
        WorkManagerImpl.setDelegate(null)
    }

    /**
     * reified passes W's class to the builder; startWork returns a future, and get() blocks for
     * the worker's Result.
     */
    private inline fun <reified W : ListenableWorker> run(): ListenableWorker.Result = runBlocking {
        TestListenableWorkerBuilder<W>(context).setWorkerFactory(factory).build().startWork().get()
    }

    @Test
    fun `the catalogue worker syncs the active source and fails without one`() {
        // Result equality also compares output data, so these assertions expect the worker to
        // return no output data.
        assertEquals(ListenableWorker.Result.failure(), run<TvCatalogSyncWorker>())
        runBlocking { catalogue.addXtream() }
        assertEquals(ListenableWorker.Result.success(), run<TvCatalogSyncWorker>())
    }

    @Test
    fun `the guide worker imports the guide and fails without one`() {
        assertEquals(ListenableWorker.Result.failure(), run<TvEpgSyncWorker>())
        // The worker's guide source is the custom XMLTV URL key in epgDataStore, pointed here at
        // the server's guide.xml.
        runBlocking { context.epgDataStore.edit { it[PreferenceKeys.customXmltvUrlKey] = server.baseUrl() + "/guide.xml" } }
        assertEquals(ListenableWorker.Result.success(), run<TvEpgSyncWorker>())
    }
}
