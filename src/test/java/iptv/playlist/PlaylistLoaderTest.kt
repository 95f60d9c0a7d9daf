/*
 * Tests for PlaylistLoader and the readM3u parser. load downloads an M3U from a URL and passes its
 * header to one callback and each entry to another, then returns the entry count. openStream
 * decides whether a body needs gzip decoding. An HTTP error becomes an exception carrying a
 * formatted string resource. readM3u parses text lines directly, with rules for titles, groups,
 * user agents and URLs that are not preceded by an #EXTINF line.
 */
package iptv.playlist

import androidx.test.core.app.ApplicationProvider
import app.network.StandIn
import app.outcome.AppDispatchers
import app.strings.StringResolver
import com.veltevan.tv.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaylistLoaderTest {
    private val server = StandIn.start()
    private val strings = StringResolver(ApplicationProvider.getApplicationContext())
    private val loader = PlaylistLoader(StandIn.http, AppDispatchers(), strings)

    @After fun stop() = server.close()

    @Test
    fun `an M3U playlist is downloaded entry by entry`() = runBlocking {
        val entries = mutableListOf<M3uEntry>()
        var header: M3uHeader? = null
        // The header callback runs once for the #EXTM3U line, and the trailing lambda runs once
        // for each entry.
        val count = loader.load(server.baseUrl() + "/playlist.m3u", { header = it }) { entries += it }
        assertEquals(4, count)
        // The header's guide URL points at the same server as the entries.
        assertEquals(server.baseUrl() + "/guide.xml", header!!.tvgUrl)
        assertEquals(listOf("News", "News", "Sports", "Movies"), entries.map { it.group })
        assertEquals(server.baseUrl() + "/live/viewer/secret/101.ts", entries[0].url)
        assertEquals(1, entries[0].tvgChno)
        // The duration is kept in seconds: 5820 s is 97 minutes.
        assertEquals(5820, entries[3].durationSeconds)
    }

    @Test
    fun `a gzip body is decoded, and a plain body under a gzip header or a gz URL is read as it is`() {
        val text = "#EXTM3U\n"
        // The gzip bytes are built in memory, so the test needs no file on the server.
        val zipped = java.io.ByteArrayOutputStream().also { out -> java.util.zip.GZIPOutputStream(out).use { it.write(text.toByteArray()) } }
        // Here the gzip body arrives with no encoding header and a plain URL, yet it is decoded;
        // in the next call a plain body with both gzip hints is read as it is, so neither hint
        // alone decides.
        assertEquals(text, String(loader.openStream(zipped.toByteArray().inputStream(), null, "http://h/list.m3u").readBytes()))
        assertEquals(text, String(loader.openStream(text.toByteArray().inputStream(), "gzip", "http://h/list.m3u.gz").readBytes()))
    }

    @Test
    fun `an HTTP error throws its message`() = runBlocking {
        val error = runCatching { loader.load(server.baseUrl() + "/missing.m3u") {} }.exceptionOrNull()
        // The expected message is the playlist HTTP error string formatted with the 404 status
        // code.
        assertEquals(strings.format(R.string.net_playlist_http, 404), error?.message)
    }

    @Test
    fun `titles after quoted commas, group and agent lines, bare URLs`() = runBlocking {
        val text = """
            #EXTM3U user-agent="Box/1"
            #EXTINF:-1 tvg-name="A, B" tvg-logo="",Channel, One
            #EXTGRP:Kids
            #EXTVLCOPT:http-user-agent=Player/2
            http://h/1.ts
            http://h/2.ts
            #EXTINF:-1,Broken
            ftp://h/3.ts
        """.trimIndent()
        val entries = mutableListOf<M3uEntry>()
        // Only two entries are counted: the one under the #EXTINF line and the second, bare URL;
        // the ftp URL under "Broken" is not counted.
        assertEquals(2, readM3u(text.lineSequence(), {}) { entries += it })
        // The title starts at the first comma outside quotes, so "A, B" in the attribute does not
        // split it, and the title keeps its own comma.
        assertEquals("Channel, One", entries[0].name)
        assertEquals("A, B", entries[0].tvgName)
        // An empty tvg-logo becomes null rather than an empty string.
        assertNull(entries[0].logo)
        assertEquals("Kids", entries[0].group)
        // The #EXTVLCOPT user agent overrides the header's for that entry.
        assertEquals("Player/2", entries[0].userAgent)
        // The bare second URL has no #EXTINF of its own, yet gets the name "Channel" and the
        // header's user agent, so the earlier #EXTVLCOPT applied to the first entry only.
        assertEquals("Channel", entries[1].name)
        assertEquals("Box/1", entries[1].userAgent)
    }
}
