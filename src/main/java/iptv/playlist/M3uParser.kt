package iptv.playlist

/**
 * Reads M3U text line by line: the #EXTM3U header, each #EXTINF line with its attributes and
 * title, #EXTGRP and #EXTVLCOPT lines, then the stream URL that closes the entry. A URL without
 * an #EXTINF line before it still becomes an entry with the placeholder name. Returns the number
 * of entries handed on.
 */
internal suspend fun readM3u(lines: Sequence<String>, onHeader: (M3uHeader) -> Unit, onEntry: suspend (M3uEntry) -> Unit): Int {
    var userAgent: String? = null
    var pending: PendingEntry? = null
    var count = 0
    for (raw in lines) {
        val line = raw.trim()
        when {
            line.isEmpty() -> Unit
            line.startsWith("#EXTM3U") -> {
                val attrs = m3uAttributes(line)
                userAgent = attrs["user-agent"] ?: attrs["http-user-agent"]
                onHeader(M3uHeader(attrs["url-tvg"] ?: attrs["x-tvg-url"] ?: attrs["tvg-url"], userAgent))
            }
            line.startsWith("#EXTINF:") -> pending = extinfEntry(line, userAgent)
            line.startsWith("#EXTGRP:") -> pending = pending?.let { it.copy(group = it.group ?: line.substringAfter(':').trim()) }
            line.startsWith("#EXTVLCOPT:http-user-agent=") -> pending = pending?.copy(userAgent = line.substringAfter('='))
            line.startsWith("#") -> Unit
            else -> {
                val entry = (pending ?: PendingEntry(userAgent)).toEntry(line)
                pending = null
                if (entry != null) {
                    count++
                    onEntry(entry)
                }
            }
        }
    }
    return count
}

private val attributePattern = Regex("""([A-Za-z0-9_-]+)="([^"]*)"""")

/** The key="value" attributes of a line, keys lowercased. */
internal fun m3uAttributes(text: String): Map<String, String> =
    attributePattern.findAll(text).associate { it.groupValues[1].lowercase() to it.groupValues[2] }

/** `#EXTINF:<duration> key="value" …,<title>`: the title follows the first comma outside quotes. */
internal fun extinfEntry(line: String, userAgent: String?): PendingEntry {
    val body = line.removePrefix("#EXTINF:")
    var quoted = false
    var comma = -1
    for (i in body.indices) {
        when (body[i]) {
            '"' -> quoted = !quoted
            ',' -> if (!quoted) { comma = i; break }
        }
    }
    val attrText = if (comma >= 0) body.substring(0, comma) else body
    val attrs = m3uAttributes(attrText)
    return PendingEntry(
        name = if (comma >= 0) body.substring(comma + 1).trim() else "",
        logo = attrs["tvg-logo"],
        group = attrs["group-title"],
        tvgId = attrs["tvg-id"],
        tvgName = attrs["tvg-name"],
        tvgChno = attrs["tvg-chno"]?.trim()?.toIntOrNull(),
        tvgLanguage = attrs["tvg-language"],
        tvgCountry = attrs["tvg-country"],
        userAgent = attrs["user-agent"] ?: attrs["http-user-agent"] ?: userAgent,
        catchUp = attrs["catchup"],
        catchUpDays = attrs["catchup-days"]?.trim()?.toIntOrNull(),
        catchUpSource = attrs["catchup-source"],
        timeshift = attrs["timeshift"],
        rating = attrs["rating"] ?: attrs["tvg-rating"],
        year = attrs["year"],
        genre = attrs["genre"] ?: attrs["tvg-genre"],
        durationSeconds = attrText.trim().substringBefore(' ').toIntOrNull()?.takeIf { it > 0 },
    )
}
