/*
 * Unit tests for PendingEntry.toEntry, which turns collected M3U attributes plus a URL into a
 * channel, or null when the URL is refused. They cover trimming of the URL, dropping of blank
 * attributes, and fallbacks for a blank name and a missing group.
 */
package iptv.playlist

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PendingEntryTest {

    /**
     * Every entry starts from PendingEntry("ua") and is changed with copy, so every channel is
     * expected to carry the user agent "ua".
     */
    private fun entry(name: String, tvgName: String? = null, group: String? = null, logo: String? = null) =
        PendingEntry("ua").copy(name = name, tvgName = tvgName, group = group, logo = logo)

    @Test
    fun `an M3U entry becomes a channel with its group, blank attributes dropped`() {
        // The URL has spaces around it and the logo is a single space; the URL comes back trimmed
        // and the logo as null.
        val channel = entry("News 24", group = "News", logo = " ").toEntry("  http://host/live/1.ts ")!!
        assertEquals("News 24", channel.name)
        assertEquals("http://host/live/1.ts", channel.url)
        assertEquals("News", channel.group)
        assertNull(channel.logo)
        assertEquals("ua", channel.userAgent)
    }

    @Test
    fun `blank name falls back to tvg-name, missing group to Uncategorized`() {
        // A name of only spaces counts as blank, so tvg-name is used instead.
        val channel = entry("  ", tvgName = "Sport One").toEntry("rtmp://host/s")!!
        assertEquals("Sport One", channel.name)
        assertEquals("Uncategorized", channel.group)
    }

    @Test
    fun `blank, unknown-scheme and over-long URLs are refused`() {
        assertNull(entry("A").toEntry("   "))
        assertNull(entry("A").toEntry("ftp://host/a.ts"))
        // The URL here is 8,201 characters long.
        assertNull(entry("A").toEntry("http://h/" + "a".repeat(8192)))
    }
}
