/*
 * Parses a small XMLTV guide with XmltvParser and checks the channel and programme events it
 * yields, in document order. It also checks how parseTime handles offsets, a missing offset, and
 * text it can't read.
 */
package app.xmltv

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XmltvParserTest {

    /**
     * trimIndent also drops the leading newline, so the XML declaration is the first thing in the
     * stream, as XML requires.
     */
    private val guide = """
        <?xml version="1.0" encoding="UTF-8"?>
        <tv generator-info-name="x">
          <channel id="news.hd"><display-name>News HD</display-name><display-name>News</display-name><icon src="a.png"/></channel>
          <programme start="20261215180000 +0100" stop="20261215190000 +0100" channel="news.hd">
            <title lang="en">Evening News</title><desc>Headlines</desc><category>News</category><category>Live</category>
          </programme>
          <programme start="20261215190000" channel="news.hd"><title>No stop</title></programme>
          <programme start="20261215190000 +0000" stop="20261215200000 +0000" channel="news.hd"><title>Late</title></programme>
        </tv>
    """.trimIndent()

    @Test
    fun `channels and programmes stream out in document order with times in epoch ms`() {
        // toList reads every event the parser yields.
        val events = XmltvParser.parse(guide.byteInputStream()).toList()
        // Both display names are kept in order. The icon is not carried into XmltvChannel.
        assertEquals(ChannelElement(XmltvChannel("news.hd", listOf("News HD", "News"))), events[0])
        val first = (events[1] as ProgrammeElement).programme
        // +0100 puts 18:00 local at 17:00 UTC, 1797354000000 ms, and the stop an hour later adds
        // 3,600,000. The title's lang becomes the language, and the two categories are joined with
        // a comma.
        assertEquals(XmltvProgramme("news.hd", 1797354000000L, 1797357600000L, "Evening News", "Headlines", "en", "News,Live"), first)
        // The programme without a stop time is skipped.
        assertEquals(listOf("Late"), events.drop(2).map { (it as ProgrammeElement).programme.title })
    }

    @Test
    fun `time without offset is UTC and unreadable times give null`() {
        // With no offset the time is read as UTC. 19:00 is two hours after the 17:00 UTC start
        // above: 1797354000000 + 7,200,000.
        assertEquals(1797361200000L, XmltvParser.parseTime("20261215190000"))
        // Text in another layout gives null rather than an exception.
        assertEquals(null, XmltvParser.parseTime("2026-12-15"))
    }
}
