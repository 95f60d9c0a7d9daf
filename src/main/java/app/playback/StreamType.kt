package app.playback

/**
 * How a URL is played. PlaybackController picks its media source factory by ordinal, so the
 * order is fixed: HLS, DASH, SmoothStreaming, progressive, MPEG-TS live (progressive with the
 * app's extractors), RTSP, and anything else (the default media source factory).
 */
enum class StreamType { HLS, DASH, SMOOTH_STREAMING, PROGRESSIVE, MPEG_TS_LIVE, RTSP, OTHER }

/** Picks the stream type from the URL's scheme and path. */
object StreamTypeResolver {
    private val progressive = setOf("mp4", "mkv", "webm", "avi", "mov", "mp3", "aac", "wav", "flv", "m4a", "m4v")

    private fun extension(path: String) = path.substringAfterLast('/').substringAfterLast('.', "")

    fun resolve(url: String?, isLive: Boolean): StreamType {
        if (url == null) return StreamType.OTHER
        if (url.startsWith("rtsp://", ignoreCase = true)) return StreamType.RTSP
        val path = url.substringBefore('?').substringBefore('#').lowercase()
        return when {
            path.endsWith(".m3u8") || path.contains("/hls/") -> StreamType.HLS
            path.endsWith(".mpd") -> StreamType.DASH
            path.endsWith("/manifest") || path.endsWith(".ism") -> StreamType.SMOOTH_STREAMING
            isLive && extension(path).let { it == "ts" || it.isEmpty() } -> StreamType.MPEG_TS_LIVE
            extension(path) in progressive || extension(path) == "ts" -> StreamType.PROGRESSIVE
            else -> StreamType.OTHER
        }
    }
}

/** Buffer durations (ms) and target size (bytes, -1 = by the track types) of a stream type. */
data class BufferConfig(
    val minBufferMs: Int,
    val maxBufferMs: Int,
    val bufferForPlaybackMs: Int,
    val targetBufferBytes: Int,
)
