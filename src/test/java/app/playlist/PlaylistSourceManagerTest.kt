/*
 * Exercises PlaylistSourceManager on a cleared sources store. It covers adding M3U and Xtream
 * sources, the derived Xtream key, naming defaults, credential lookup, and which source stays
 * active as sources are removed.
 */
package app.playlist

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.preferences.SourceSettingsStore
import app.preferences.sourcesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class PlaylistSourceManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun `sources are keyed by server and user, the first is active, removing the active one falls back`() = runBlocking {
        context.sourcesDataStore.edit { it.clear() }
        val sources = PlaylistSourceManager(SourceSettingsStore(context))
        // Blank names fall back to defaults: the M3U source becomes M3U Playlist and the Xtream
        // source takes the server's host.
        val m3u = sources.addM3uPlaylist("m3u:1", " ", " http://127.0.0.1:8080/playlist.m3u ", activate = false)
        val xtream = sources.addXtreamPlaylist("", "http://127.0.0.1:8080/", "viewer", "secret", null, activate = true)
        // The expected key hashes the server URL, with its trailing slash dropped, joined to the
        // username by a bar, and keeps the first four bytes as hex.
        val hash = MessageDigest.getInstance("SHA-256").digest("http://127.0.0.1:8080|viewer".toByteArray())
        assertEquals("xtream:" + hash.take(4).joinToString("") { "%02x".format(it) }, xtream.sourceKey)
        assertEquals(listOf("M3U Playlist" to false, "127.0.0.1" to true), sources.sourcesFlow.first().map { it.name to it.isActive })
        // The same server and user give the same key, so this call updates that source's password,
        // which the lookup below then returns.
        sources.addXtreamPlaylist("Home", "http://127.0.0.1:8080", "viewer", "new", null, activate = false)
        assertEquals("new", sources.getXtreamCredentials(xtream.sourceKey)!!.password)
        assertNull(sources.getXtreamCredentials(m3u.sourceKey))
        sources.removePlaylist(xtream.sourceKey)
        assertEquals(m3u.sourceKey, sources.activeSourceFlow.first()!!.sourceKey)
        sources.removePlaylist(m3u.sourceKey)
        assertNull(sources.activeSourceFlow.first())
    }
}
