package app.playback

/** The engine that plays a stream: ExoPlayer first, libVLC as the fallback. */
enum class PlayerBackend { EXOPLAYER, VLC }
