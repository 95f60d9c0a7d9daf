/*
 * Holds the attributes gathered for one playlist entry until its URL is known, then turns them
 * into an M3uEntry. The secondary constructor starts an entry from just a user agent and the
 * placeholder name "Channel". toEntry checks the URL, drops blank text attributes to null and
 * gives a missing or blank group the value "Uncategorized".
 */
package iptv.playlist

internal data class PendingEntry(
    val name: String,
    val logo: String?,
    val group: String?,
    val tvgId: String?,
    val tvgName: String?,
    val tvgChno: Int?,
    val tvgLanguage: String?,
    val tvgCountry: String?,
    val userAgent: String?,
    val catchUp: String?,
    val catchUpDays: Int?,
    val catchUpSource: String?,
    val timeshift: String?,
    val rating: String?,
    val year: String?,
    val genre: String?,
    val durationSeconds: Int?
) {
    /**
     * Every field except userAgent starts null, so only the given user agent carries into the new
     * entry.
     */
    constructor(userAgent: String?) : this(
        name = "Channel",
        logo = null,
        group = null,
        tvgId = null,
        tvgName = null,
        tvgChno = null,
        tvgLanguage = null,
        tvgCountry = null,
        userAgent = userAgent,
        catchUp = null,
        catchUpDays = null,
        catchUpSource = null,
        timeshift = null,
        rating = null,
        year = null,
        genre = null,
        durationSeconds = null
    )

    /**
     * Builds an [M3uEntry] for [url], or returns null when the URL is blank,
     * too long or uses an unsupported scheme. Blank attributes become null.
     */
    fun toEntry(url: String): M3uEntry? {
        if (url.isBlank()) return null
        val normalizedUrl = url.trim()
        if (normalizedUrl.length > MAX_URL_LENGTH) return null
        val lower = normalizedUrl.lowercase()
        val isHttp = lower.startsWith("http://") || lower.startsWith("https://")
        val isOtherScheme = lower.startsWith("rtsp://") || lower.startsWith("rtmp://") || lower.startsWith("udp://")
        if (!isHttp && !isOtherScheme) return null
        val safeUrl = normalizedUrl
        // The name is cut to 500 characters; a blank result falls back to tvgName, then tvgId,
        // then "Channel", chosen by nullness alone.
        val safeName = name.take(MAX_NAME_LENGTH).ifBlank { tvgName ?: tvgId ?: "Channel" }
        return M3uEntry(
            name = safeName,
            url = safeUrl,
            logo = logo?.takeUnless { it.isBlank() },
            group = group?.takeUnless { it.isBlank() } ?: "Uncategorized",
            tvgId = tvgId?.takeUnless { it.isBlank() },
            tvgName = tvgName?.takeUnless { it.isBlank() },
            tvgChno = tvgChno,
            tvgLanguage = tvgLanguage?.takeUnless { it.isBlank() },
            tvgCountry = tvgCountry?.takeUnless { it.isBlank() },
            userAgent = userAgent?.takeUnless { it.isBlank() },
            catchUp = catchUp?.takeUnless { it.isBlank() },
            catchUpDays = catchUpDays,
            catchUpSource = catchUpSource?.takeUnless { it.isBlank() },
            timeshift = timeshift?.takeUnless { it.isBlank() },
            rating = rating?.takeUnless { it.isBlank() },
            year = year?.takeUnless { it.isBlank() },
            genre = genre?.takeUnless { it.isBlank() },
            durationSeconds = durationSeconds
        )
    }

    private companion object {
        /**
         * Longer names are truncated, while longer URLs reject the whole entry.
         */
        const val MAX_NAME_LENGTH = 500
        const val MAX_URL_LENGTH = 8192
    }
}
