package iptv.playlist

/**
 * Playlist-wide attributes: the `tvg-url` guide pointer and the default user agent.
 */
data class M3uHeader(
    val tvgUrl: String?,
    val userAgent: String?
)
