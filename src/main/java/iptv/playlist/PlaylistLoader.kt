package iptv.playlist

import app.outcome.AppDispatchers
import okhttp3.OkHttpClient
import app.strings.StringResolver
import com.veltevan.tv.R
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.BufferedInputStream
import java.io.FilterInputStream
import java.io.InputStream
import java.util.zip.GZIPInputStream

class PlaylistLoader(
    val client: OkHttpClient,
    val dispatchers: AppDispatchers,
    val strings: StringResolver
) {

    /**
     * Buffers [raw] and wraps it in a GZIP decoder when the gzip magic bytes show compressed
     * data, whatever [contentEncoding] and the [url]'s suffix say.
     */
    fun openStream(
        raw: InputStream,
        contentEncoding: String?,
        url: String
    ): FilterInputStream {
        val buffered = if (raw is BufferedInputStream) raw else BufferedInputStream(raw, BUFFER_SIZE)
        // Peeking two bytes then resetting leaves the stream at its start for the decoder or
        // caller. An empty or one-byte stream reads -1 and never matches the magic.
        buffered.mark(2)
        val byte0 = buffered.read()
        val byte1 = buffered.read()
        buffered.reset()
        val gzipByMagic = byte0 == 0x1f && byte1 == 0x8b
        // Only the magic bytes select gzip: a gzip Content-Encoding or a .gz URL over a body that
        // arrives plain (already decoded by the client) is read as it is. The decoder reads the
        // gzip header as soon as it is constructed.
        return if (gzipByMagic) {
            GZIPInputStream(buffered, BUFFER_SIZE)
        } else {
            buffered
        }
    }

    /**
     * Downloads the M3U playlist at [url], plain or gzip, and hands each playable entry to
     * [onEntry] as it is read; [onHeader] gets the #EXTM3U attributes. An HTTP error throws its
     * message. Returns the number of entries.
     */
    suspend fun load(url: String, onHeader: (M3uHeader) -> Unit = {}, onEntry: suspend (M3uEntry) -> Unit): Int =
        withContext(dispatchers.io) {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IllegalStateException(strings.format(R.string.net_playlist_http, response.code))
                val body = response.body ?: throw IllegalStateException(strings.format(R.string.net_playlist_http, response.code))
                openStream(body.byteStream(), response.header("Content-Encoding"), url).bufferedReader().useLines { lines ->
                    readM3u(lines, onHeader, onEntry)
                }
            }
        }

    companion object {
        private const val BUFFER_SIZE = 64 * 1024
    }
}
