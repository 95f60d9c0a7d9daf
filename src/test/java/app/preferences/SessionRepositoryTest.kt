/*
 * Checks SessionRepository against the app's DataStores under Robolectric. Device id, MAC and key
 * are made on first request and then persisted. A session is only read back while server, user and
 * password are all stored. The guide check emits only when a guide source exists and its last sync
 * is missing or stale. Each test clears the stores it reads first, so its result doesn't depend on
 * what an earlier test left.
 */
package app.preferences

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.xtream.model.XtreamSession
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import state.EpgRefreshSignal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionRepositoryTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun `device id, MAC and key are generated once and then read back`() = runBlocking {
        context.dataStore.edit { it.clear() }
        val repo = SessionRepository(context)
        // Reading the flow generates nothing: it stays null until one of the device getters runs.
        assertNull(repo.deviceIdFlow.first())
        val id = repo.deviceId()
        val mac = repo.deviceMac()
        val key = repo.deviceKey()
        assertEquals(id, repo.deviceIdFlow.first())
        assertEquals(listOf(id, mac, key), listOf(repo.readDeviceId(), repo.readDeviceToken(), repo.readSecret()))
        // A valid MAC is six upper-case hex pairs joined by colons, such as 0A:1B:2C:3D:4E:5F. The
        // value itself is the assertion message, so a failure shows what was produced.
        assertTrue(mac, Regex("([0-9A-F]{2}:){5}[0-9A-F]{2}").matches(mac))
        // The key is 32 upper-case hex characters, which is 16 bytes.
        assertTrue(key, Regex("[0-9A-F]{32}").matches(key))
        // deviceId() reads the store again rather than keeping the first id, so overwriting the
        // key with a blank changes what it returns.
        context.dataStore.edit { it[Keys.deviceId] = " " }
        assertNotEquals(id, repo.deviceId())
    }

    @Test
    fun `the session reads back once server, user and password are all stored`() = runBlocking {
        context.dataStore.edit { it.clear() }
        val repo = SessionRepository(context)
        assertNull(repo.sessionFlow.first())
        val session = XtreamSession("http://127.0.0.1:8080", "user", "pass", null)
        // writeSession stores the session's fields inside the edit, and the flow then emits a
        // session equal to the one written.
        context.dataStore.edit { it.writeSession(session) }
        assertEquals(session, repo.sessionFlow.first())
        // An empty password alone makes the flow emit null again, even though server and user are
        // still stored.
        context.dataStore.edit { it[PreferenceKeys.passwordKey] = "" }
        assertNull(repo.sessionFlow.first())
    }

    @Test
    fun `the guide check signals when a source meets a guide never imported or older than the sync interval`() = runBlocking {
        context.dataStore.edit { it.clear() }
        context.epgDataStore.edit { it.clear() }
        val repo = SessionRepository(context)
        // checkEpgStatus either emits a signal or stays silent. The 500 ms timeout turns silence
        // into null, so both outcomes can be asserted.
        suspend fun signal() = withTimeoutOrNull(500) { repo.checkEpgStatus().first() }
        assertNull(signal())
        // A custom guide URL with no last-sync time counts as a guide never imported.
        context.epgDataStore.edit { it[PreferenceKeys.customXmltvUrlKey] = "http://127.0.0.1:8080/guide.xml" }
        assertEquals(EpgRefreshSignal, signal())
        // A sync one minute old is inside the interval, so no signal comes.
        context.epgDataStore.edit { it[PreferenceKeys.sumLastSyncKey] = System.currentTimeMillis() - 60_000 }
        assertNull(signal())
        // 13 × 3,600,000 ms = 46,800,000 ms ago is older than the sync interval, so the signal
        // comes back.
        context.epgDataStore.edit { it[PreferenceKeys.sumLastSyncKey] = System.currentTimeMillis() - 13 * 3_600_000L }
        assertEquals(EpgRefreshSignal, signal())
    }
}
