/*
 * Reading starts only when the caller iterates the sequence, so the input stream must stay open
 * until iteration ends. parse walks start tags and hands each channel or programme element to its
 * reader, which consumes that element through its end tag using readChildren. skip throws away
 * unwanted subtrees, and parseTime turns attribute timestamps into epoch milliseconds.
 */
package app.xmltv

import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * A streaming XMLTV reader: [parse] yields each channel and programme as it is read, so a large
 * guide is never held in memory. Programmes without a channel, a start or a stop time are skipped.
 */
object XmltvParser {
    /**
     * This pattern only ever sees the first 14 characters, because parseTime cuts off the offset
     * first.
     */
    private val TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")

    fun parse(input: InputStream): Sequence<XmltvEvent> = sequence {
        val parser = Xml.newPullParser()
        // With namespaces off, tags are matched by their raw names.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        // A null encoding lets the parser detect it from the stream.
        parser.setInput(input, null)
        // Other tags, such as the root, are not skipped, so their children are still scanned.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "channel" -> yield(ChannelElement(readChannel(parser)))
                "programme" -> readProgramme(parser)?.let { yield(ProgrammeElement(it)) }
            }
        }
    }

    private fun readChannel(parser: XmlPullParser): XmltvChannel {
        // A missing id becomes an empty string rather than dropping the channel.
        val id = parser.getAttributeValue(null, "id").orEmpty()
        val names = ArrayList<String>()
        readChildren(parser) { name -> if (name == "display-name") names.add(parser.nextText().trim()) else skip(parser) }
        // Names that are blank after trimming are dropped, so the list can be empty.
        return XmltvChannel(id, names.filter { it.isNotEmpty() })
    }

    private fun readProgramme(parser: XmlPullParser): XmltvProgramme? {
        val channel = parser.getAttributeValue(null, "channel")
        // An unreadable time becomes null, which drops the programme at the check below.
        val start = parser.getAttributeValue(null, "start")?.let(::parseTime)
        val stop = parser.getAttributeValue(null, "stop")?.let(::parseTime)
        var title: String? = null
        var lang: String? = null
        var description: String? = null
        val categories = ArrayList<String>()
        readChildren(parser) { name ->
            when (name) {
                "title" -> if (title == null) {
                    // Only the first title and its lang are kept.
                    lang = parser.getAttributeValue(null, "lang")
                    title = parser.nextText().trim()
                } else skip(parser)
                "desc" -> if (description == null) description = parser.nextText().trim() else skip(parser)
                "category" -> categories.add(parser.nextText().trim())
                else -> skip(parser)
            }
        }
        // The children are consumed before this check, so a rejected programme still leaves parse
        // aligned.
        if (channel.isNullOrBlank() || start == null || stop == null) return null
        // For example, the categories "Drama", "" and "News" give "Drama,News", and no categories
        // give null.
        return XmltvProgramme(
            channelId = channel,
            start = start,
            stop = stop,
            title = title.orEmpty(),
            description = description?.takeIf { it.isNotEmpty() },
            lang = lang,
            categories = categories.filter { it.isNotEmpty() }.joinToString(",").takeIf { it.isNotEmpty() },
        )
    }

    /** Calls [onChild] at each child element's start tag; it must read the child through its end tag. */
    private inline fun readChildren(parser: XmlPullParser, onChild: (String) -> Unit) {
        // This is the depth of the element's own start tag, and its end tag returns at the same
        // depth.
        val depth = parser.depth
        while (true) {
            val event = parser.next()
            // The end of the document also stops the loop, so truncated input cannot spin forever.
            if (event == XmlPullParser.END_DOCUMENT || (event == XmlPullParser.END_TAG && parser.depth == depth)) return
            if (event == XmlPullParser.START_TAG) onChild(parser.name)
        }
    }

    private fun skip(parser: XmlPullParser) {
        // skip is entered at a child's start tag, so depth 1 reaches 0 at the matching end tag.
        var depth = 1
        while (depth > 0) {
            when (parser.next()) {
                XmlPullParser.START_TAG -> depth++
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.END_DOCUMENT -> return
            }
        }
    }

    /** `yyyyMMddHHmmss ±hhmm` to epoch milliseconds; no offset means UTC. Null when unreadable. */
    fun parseTime(value: String): Long? {
        val parts = value.trim().split(Regex("\\s+"))
        // An empty value splits to [""] and is rejected here.
        if (parts[0].length < 14) return null
        return runCatching {
            val local = LocalDateTime.parse(parts[0].substring(0, 14), TIME)
            // The offset is rebuilt as ±hh:mm, so "+0530" becomes "+05:30". A malformed offset
            // throws, and runCatching turns that into null.
            val offset = parts.getOrNull(1)?.let { ZoneOffset.of(it.substring(0, 3) + ":" + it.substring(3, 5)) } ?: ZoneOffset.UTC
            local.toInstant(offset).toEpochMilli()
        }.getOrNull()
    }
}
