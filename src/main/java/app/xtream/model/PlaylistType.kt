package app.xtream.model

/** How a playlist source is read; stored by name ("XTREAM", "M3U"). */
enum class PlaylistType { XTREAM, M3U }
