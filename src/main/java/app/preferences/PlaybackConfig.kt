package app.preferences

/** The player's setup: the external player (package and name), VLC mode, direct HTTP, resume. */
data class PlaybackConfig(
    val externalPlayer: String?,
    val externalPlayerName: String?,
    val vlcMode: Boolean,
    val httpDirect: Boolean,
    val resumePlayback: Boolean,
)
