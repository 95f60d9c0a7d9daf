/*
 * Tests StartupAction under Robolectric with TvApp as the application. Kind 1 is given the guide
 * refresh signal and kind 0 a language choice, and each test checks what the emission changed in
 * WorkManager or the app's string resolver.
 */
package app.di

import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.language.Language
import app.strings.StringResolver
import com.veltevan.tv.TvApp
import com.veltevan.tv.feature.epg.TvEpgSyncWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import androidx.work.impl.WorkManagerImpl
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import state.EpgRefreshSignal

@RunWith(RobolectricTestRunner::class)
@Config(application = TvApp::class)
class StartupActionTest {
    private val app = ApplicationProvider.getApplicationContext<TvApp>()

    // Each test's TvApp initialises WorkManager again.
    @After fun resetWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun `a refresh signal enqueues the one-shot guide sync once`() = runBlocking {
        // The test WorkManager replaces the one TvApp set up, so enqueued work can be inspected
        // synchronously.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        StartupAction(app, 1).emit(EpgRefreshSignal)
        // The second emit shows that unique work under one name keeps a single entry.
        StartupAction(app, 1).emit(EpgRefreshSignal)
        val works = WorkManager.getInstance(app).getWorkInfosForUniqueWork("tv_epg_sync_oneshot").get()
        assertEquals(1, works.size)
        assertEquals(WorkInfo.State.ENQUEUED, works[0].state)
        assertTrue(TvEpgSyncWorker::class.java.name in works[0].tags)
    }

    @Test
    fun `a language choice swaps the strings' resources, the system choice keeps the context's own`() = runBlocking {
        // A new resolver keeps a language set by an earlier test from carrying over.
        app.stringResolver = StringResolver(app)
        StartupAction(app, 0).emit(Language.FRENCH)
        assertEquals("fr", app.stringResolver.resources.configuration.locales[0].language)
        StartupAction(app, 0).emit(Language.SYSTEM)
        // With SYSTEM the resolver takes the application's own resources back, not a copy set to a
        // locale.
        assertEquals(app.resources, app.stringResolver.resources)
    }
}
