package iptv.playlist

/**
 * A single playable entry inside an M3U playlist.
 */
data class M3uEntry(
    val name: String,
    val url: String,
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
)
